package com.fenrovel.common.data.simple.parent;

import com.fenrovel.common.data.simple.DataFormatType;
import com.fenrovel.common.data.simple.DataStorage;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores arbitrary key/value pairs in a ConcurrentHashMap under the same DataStorage contract,
 * with no annotated fields; types are taken from the stored values.
 */
public class MapDataObject implements DataStorage {
	private final Map values = new ConcurrentHashMap();
	private String dataName = "unknown";

	@Override
	public final Class loadClass(String key, int index) {
		return null;
	}

	@Override
	public final Object get(String key) {
		return values.get(key);
	}

	@Override
	public final Set keys() {
		return values.keySet();
	}

	@Override
	public final boolean put(String key, Object value) {
		// ConcurrentHashMap rejects null values, so a null is dropped silently and the call still
		// returns true.
		if (value != null) {
			values.put(key, value);
		}
		return true;
	}

	@Override
	public final String getName2() {
		return dataName;
	}

	@Override
	public final void setName2(String name) {
		dataName = name;
	}

	@Override
	public final DataFormatType getFormat() {
		return DataFormatType.xml;
	}

	@Override
	public final Class loadType(String key) {
		Object value = get(key);
		// The type is the runtime class of the stored value, so a stored "abc" gives String.class;
		// an absent key gives null.
		return (value == null ? null : value.getClass());
	}
}
