/*
 * Keeps a short wallpaper summary, with id, hash and enabled as FieldName-tagged strings and an
 * untagged order and timestamp. compareTo ranks instances by timestamp and then by numeric id, and
 * getDataName reports wallpaper_simple.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import com.fenrovel.common.data.simple.util.IntParser;

public class WallpaperSimpleData extends AnnotatedDataObject implements
		Comparable {

	@FieldName(name = "id")
	private String id;

	@FieldName(name = "hash")
	private String hash;

	@FieldName(name = "enabled")
	private String enabled;

	/**
	 * order and timestamp carry no FieldName tag; order has a getter and a setter, while timestamp
	 * has neither, so compareTo reads it straight from each instance.
	 */
	private int order;

	private long timestamp;

	public final void setOrder(int order) {
		this.order = order;
	}

	// Sorts newer timestamps first, then higher ids first.
	@Override
	public int compareTo(Object o) {
		int result = 1;
		// The cast throws ClassCastException for any other type, and a null argument throws
		// NullPointerException when its timestamp is read.
		WallpaperSimpleData data = (WallpaperSimpleData) o;
		// Example: with this timestamp 100 and the other 200, 200 - 100 > 0 gives 1, so this sorts
		// after the newer one.
		if (data.timestamp - this.timestamp > 0) {
			result = 1;
		} else if (data.timestamp - this.timestamp < 0) {
			result = -1;
		} else {
			// Equal timestamps fall back to ids parsed as ints, so they compare by number: with
			// this id "9" and the other "12", 12 > 9 gives 1, and "12" sorts first.
			int other_id = IntParser.parseIntOrZero(data.id);
			int this_id = IntParser.parseIntOrZero(this.id);
			if (other_id > this_id) {
				result = 1;
			} else if (other_id < this_id) {
				result = -1;
			} else {
				result = 0;
			}
		}

		return result;
	}

	public final int getOrder() {
		return order;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getId() {
		return id;
	}

	public final void setHash(String hash) {
		this.hash = hash;
	}

	public final String getHash() {
		return hash;
	}

	public final void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public final String getEnabled() {
		return enabled;
	}

	@Override
	public final DATA_NAME getDataName() {
		return com.fenrovel.common.data.simple.util.DATA_NAME.wallpaper_simple;
	}

}
