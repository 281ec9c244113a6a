/*
 * Wraps one Android SharedPreferences file and caches one wrapper per name in a static concurrent
 * map. When Function.sdk is enabled, the file name gets a selrorix_ prefix unless it already
 * starts with one; otherwise the name is used as given. Every write commits synchronously. sync
 * hands the file name to the registry's preference provider.
 */
package com.fenrovel.component.perference;

import android.content.SharedPreferences;
import android.os.Build;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.Function;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SelrorixPreferences {
	/**
	 * Keyed by the name the caller passed, not the possibly prefixed file name, so removeInstance
	 * needs that same unprefixed name.
	 */
	private static Map instances;
	private Logger logger;
	private final String prefName;
	private final SharedPreferences prefs;

	static {
		SelrorixPreferences.instances = new ConcurrentHashMap();
	}

	private SelrorixPreferences(String name) {
		super();
		this.logger = LoggerFactory.getLogger(SelrorixPreferences.class);
		if (Function.sdk.isEnable()) {
			if (!name.startsWith("selrorix_")) {
				this.prefName = "selrorix_" + name;
			} else {
				this.prefName = name;
			}

			this.logger.warn("create sdk preference name:{}", this.prefName);
		} else {
			this.prefName = name;
			this.logger.debug("SelrorixPreferences name:{}", this.prefName);
		}

		// Mode 4 is MODE_MULTI_PROCESS, used from API level 11; older devices open the file with
		// mode 0, MODE_PRIVATE.
		this.prefs = ProviderRegistry.getContext().getSharedPreferences(
				this.prefName, Build.VERSION.SDK_INT >= 11 ? 4 : 0);
	}

	public static SelrorixPreferences removeInstance(String name) {
		LoggerFactory.getLogger("SelrorixPreferences").info(
				"preference name:{} removeInstance", name);
		// Drops only the cache entry and leaves the stored file untouched; it returns null when
		// nothing was cached under that name.
		return (SelrorixPreferences) SelrorixPreferences.instances.remove(name);
	}

	@Deprecated
	public static SelrorixPreferences getInstance(String name, boolean recreate) {
		SelrorixPreferences preferences = (SelrorixPreferences) SelrorixPreferences.instances
				.get(name);
		// With recreate set, a new wrapper replaces the cached one even when one exists;
		// references taken earlier keep pointing at the old object.
		if ((preferences == null) || (recreate)) {
			preferences = new SelrorixPreferences(name);
			SelrorixPreferences.instances.put(name, preferences);
		}

		return preferences;
	}

	protected final int getInt(String key, int defaultValue) {
		return this.prefs.getInt(key, defaultValue);
	}

	protected final long getLong(String key, long defaultValue) {
		return this.prefs.getLong(key, defaultValue);
	}

	public final String getString(String key, String defaultValue) {
		String value = this.prefs.getString(key, defaultValue);
		// Every read logs the file and key, never the value.
		this.logger.info("preference name:{} get key:{}",
				this.prefName, key);
		return value;
	}

	protected final Map getAll() {
		return this.prefs.getAll();
	}

	protected final void clear2() {
		// commit() writes to disk on the calling thread before returning, and every put below
		// works the same way.
		this.prefs.edit().clear().commit();
	}

	protected final void remove2(String key) {
		this.logger.info("preference name:{} remove key:{}", this.prefName,
				key);
		this.prefs.edit().remove(key).commit();
	}

	protected final void putInt2(String key, int value) {
		this.prefs.edit().putInt(key, value).commit();
	}

	protected final void putLong2(String key, long value) {
		this.prefs.edit().putLong(key, value).commit();
	}

	public final void putString2(String key, String value) {
		this.prefs.edit().putString(key, value).commit();
		this.logger.info("preference name:{} put key:{}",
				this.prefName, key);
	}

	protected final boolean getBoolean(String key, boolean defaultValue) {
		return this.prefs.getBoolean(key, defaultValue);
	}

	protected final void sync() {
		this.logger.debug("preference name:{} sync", this.prefName);
		ProviderRegistry.getPreference().sendPreferenceSync(this.prefName);
	}

	protected final void putBoolean2(String key, boolean value) {
		this.prefs.edit().putBoolean(key, value).commit();
	}

	protected final boolean contains(String key) {
		return this.prefs.contains(key);
	}
}
