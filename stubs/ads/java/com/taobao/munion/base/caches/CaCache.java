// Stand-in for the missing part of the ad SDK: the in-memory copy of the interstitial's activation
// values.
package com.taobao.munion.base.caches;

import java.util.HashMap;
import java.util.Map;

public final class CaCache {

	private static final CaCache instance = new CaCache();

	private Map ca = new HashMap();

	private CaCache() {
	}

	public static CaCache getInstance() {
		return instance;
	}

	public synchronized void setCa(Map ca) {
		this.ca = ca;
	}
}
