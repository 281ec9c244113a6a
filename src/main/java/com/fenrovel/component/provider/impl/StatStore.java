package com.fenrovel.component.provider.impl;

import android.database.Cursor;

/**
 * Feedback and note rows; insertMessage returns the new row id, and deleteById and update return int results.
 */
public abstract interface StatStore {

	public abstract int deleteById(String paramString);

	public abstract boolean hasMessage(String paramString);

	/**
	 * save takes a server id, a time, a message and an official flag.
	 */
	public abstract void save(String preference_name, long time,
			String key, boolean useSerialize);

	public abstract int update(long id, String paramString1, String paramString2);

	public abstract long insertMessage(long id, String paramString);

	public abstract String getLatestNoteId();

	public abstract Cursor getAll();

}
