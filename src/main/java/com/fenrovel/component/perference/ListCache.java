/*
 * Process-wide, in-memory map from a key to a list of string values, not persisted;
 * UserAccountHelper.logout empties it through clear.
 */
package com.fenrovel.component.perference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ListCache {
	private static ListCache instance;
	private Map listMap;

	static {
		ListCache.instance = null;
	}

	private ListCache() {
		super();
		this.listMap = new HashMap();
	}

	public static ListCache getInstance() {
		if (ListCache.instance == null) {
			ListCache.instance = new ListCache();
		}

		return ListCache.instance;
	}

	/**
	 * An unknown key gives false rather than an error.
	 */
	public final boolean contains(String key, String value) {
		boolean found = false;
		List list = (List) this.listMap.get(key);
		if ((list != null) && (list.contains(value))) {
			found = true;
		}

		return found;
	}

	public final void clear() {
		this.listMap.clear();
	}

	/**
	 * Duplicates are kept: adding the same value twice stores it twice, and contains stays true
	 * while any copy exists.
	 */
	public final void add(String key, String value) {
		List target = null;
		List list = (List) this.listMap.get(key);
		if (list == null) {
			target = new ArrayList();
		} else {
			target = list;
		}

		target.add(value);
		this.listMap.put(key, target);
	}
}
