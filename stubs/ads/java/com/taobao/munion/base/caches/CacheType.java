// Stand-in for the missing part of the ad SDK: the cache key the providers pass to Munion.setCa.
// Munion.setCa takes that argument as the Context whose preferences hold the values, and the
// providers have no Context of their own, so CA_DATA is declared as a Context and holds none. It is
// read only when an ad response arrives, which never happens in this build.
package com.taobao.munion.base.caches;

import android.content.Context;

public final class CacheType {

	public static final Context CA_DATA = null;

	private CacheType() {
	}
}
