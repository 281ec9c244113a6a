package com.fenrovel.component.provider.impl;

import android.database.Cursor;

/**
 * Stat rows; insert returns a long, and remove and update return int results.
 */
public abstract interface StatStore {

	public abstract int remove(String paramString);

	public abstract boolean exists(String paramString);

	/**
	 * record takes a preference name, a time, a key and a serialize flag.
	 */
	public abstract void record(String preference_name, long time,
			String key, boolean useSerialize);

	public abstract int update(long id, String paramString1, String paramString2);

	public abstract long insert(long id, String paramString);

	public abstract String getTableName();

	public abstract Cursor queryAll();

}
