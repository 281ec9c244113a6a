/*
 * Holds one named SelrorixPreferences store and forwards reads and writes to it; subclasses choose
 * the store name and sync flags in their constructors and add typed, named accessors on top. Their
 * getInstance methods call instantiate, which builds a new object by reflection on every call.
 * Writes go through the store's put, remove or clear method and then an explicit sync when the
 * flags call for it; getters pass straight through with the caller's default.
 */
package com.fenrovel.component.perference;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import java.util.Map;

/**
 * Wraps one named SelrorixPreferences store. Write methods call sync only when syncWrite is true and
 * syncRead is false.
 */
public class PreferenceBase {

	private static Logger log = LoggerFactory.getLogger(PreferenceBase.class);

	private final SelrorixPreferences store;

	private final boolean syncWrite;

	private final boolean syncRead;

	private final String prefName;

	/**
	 * Same as (name, false, false), so writes are not explicitly synced.
	 */
	protected PreferenceBase(String name) {
		this(name, false);
	}

	protected PreferenceBase(String name, boolean syncWrite) {
		this(name, syncWrite, false);
	}

	protected PreferenceBase(String name, boolean syncWrite, boolean syncRead) {
		this.prefName = name;
		this.syncWrite = syncWrite;
		this.syncRead = syncRead;
		// syncRead is handed to SelrorixPreferences.getInstance, so it affects how the store is
		// obtained as well as whether writes sync.
		store = SelrorixPreferences.getInstance(name, syncRead);
	}

	/**
	 * Calls the class's no-argument constructor; protected constructors in this package are
	 * reachable from here. On InstantiationException or IllegalAccessException the error is logged
	 * and null is returned, so the subclass getInstance also yields null.
	 */
	public static PreferenceBase instantiate(Class clazz) {
		try {
			return (PreferenceBase) clazz.newInstance();
		} catch (InstantiationException iex) {
			log.error("", iex);
		} catch (IllegalAccessException iaex) {
			log.error("", iaex);
		}
		return null;
	}

	public final int getInt(String key, int defvalue) {
		return store.getInt(key, defvalue);
	}

	public final long getLong(String key, long defvalue) {
		return store.getLong(key, defvalue);
	}

	public final boolean getBoolean(String key, boolean defvalue) {
		return store.getBoolean(key, defvalue);
	}

	public final void putInt(String key, int value) {
		store.putInt2(key, value);
		if (syncWrite && syncRead == false) {
			store.sync();
		}
	}

	public final void putLong(String key, long value) {
		store.putLong2(key, value);
		if (syncWrite && syncRead == false) {
			store.sync();
		}
	}

	public final void putBoolean(String key, boolean value) {
		store.putBoolean2(key, value);
		// Boolean writes are logged at debug level with the store name, key and value.
		log.debug("put name:{} key:{} value:{}", prefName, key, value);
		if (syncWrite && syncRead == false) {
			store.sync();
		}
	}

	public final String getString(String key, String defvalue) {
		return store.getString(key, defvalue);
	}

	public final void clear() {
		store.clear2();
		if (syncWrite && syncRead == false) {
			store.sync();
		}
	}

	public final Map getAll() {
		return store.getAll();
	}

	/**
	 * After removal, the getters return the caller's default for this key again.
	 */
	public final void remove(String key) {
		store.remove2(key);
		if (syncWrite && syncRead == false) {
			store.sync();
		}
	}

	public final void putString(String key, String value) {
		// String writes are logged at info level, including the stored value and both sync flags.
		log.info("preference name:{} putString key:{},value:{},sync_write={},sync_read={}",
				prefName,
				key,
				value,
				syncWrite,
				syncRead);
		store.putString2(key, value);
		if (syncWrite && syncRead == false) {
			store.sync();
		}
	}

	public final boolean contains(String key) {
		return store.contains(key);
	}
}
