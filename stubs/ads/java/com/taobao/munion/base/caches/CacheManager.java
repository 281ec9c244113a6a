// Stand-in for the missing part of the ad SDK: the in-memory cache the banner copies its activation
// values into.
package com.taobao.munion.base.caches;

import java.util.HashMap;
import java.util.Map;

public final class CacheManager {

	private static final CacheManager instance = new CacheManager();

	private final Map values = new HashMap();

	private CacheManager() {
	}

	public static CacheManager getInstance() {
		return instance;
	}

	public synchronized void putAll(Map map) {
		values.putAll(map);
	}
}
