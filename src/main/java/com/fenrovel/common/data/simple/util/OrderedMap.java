/*
 * Keeps string-keyed values in first-insertion order: keys() and size() follow keyOrder, while get
 * and values() use the HashMap.
 */
package com.fenrovel.common.data.simple.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderedMap {

	private final Map map = new HashMap();
	private final List keyOrder = new ArrayList();

	public final Object get(String key) {
		return this.map.get(key);
	}

	/**
	 * Returns a copy, so changing it does not reorder the map.
	 */
	public final List keys() {
		return new ArrayList(this.keyOrder);
	}

	public final void put(String key, Object obj) {
		// Re-putting a key replaces its value but keeps its first position.
		if (!this.map.containsKey(key)) {
			this.keyOrder.add(key);
		}
		this.map.put(key, obj);
	}

	public final Collection values() {
		// Comes in HashMap order, not insertion order; walk keys() with get for ordered values.
		return this.map.values();
	}

	public final int size() {
		return this.keyOrder.size();
	}
}
