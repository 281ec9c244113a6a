/*
 * Keeps per-module settings in the "module" store: an enabled flag under the enum name, a delay
 * under "delay_" plus the key, and an existence flag under "exists_" plus the key. Enabled
 * defaults to true and delay to 0.
 */
package com.fenrovel.component.perference;

import com.fenrovel.component.provider.IModuleProvider;

public class ModulePreference extends PreferenceBase {

	public ModulePreference() {
		// syncRead true makes the base put methods skip the explicit sync.
		super("module", true, true);
	}

	public static ModulePreference getInstance() {
		return (ModulePreference) instantiate(ModulePreference.class);
	}

	public final void setModuleDelay(IModuleProvider.MODULE_NAME key, long delay) {
		// "delay_" + key uses the enum constant's string form, while the enabled flag uses name().
		super.putLong("delay_" + key, delay);
	}

	public final void setModuleEnabled(IModuleProvider.MODULE_NAME key, boolean enabled) {
		super.putBoolean(key.name(), enabled);
	}

	public final boolean isModuleEnabled(IModuleProvider.MODULE_NAME key) {
		return super.getBoolean(key.name(), true);
	}

	public final long getModuleDelay(IModuleProvider.MODULE_NAME key) {
		return super.getLong("delay_" + key, 0);
	}

	/**
	 * The caller picks the value returned when no existence flag was stored.
	 */
	public final boolean getModuleExists(IModuleProvider.MODULE_NAME key, boolean defaultValue) {
		return super.getBoolean("exists_" + key, defaultValue);
	}

	public final void setModuleExists(IModuleProvider.MODULE_NAME key, boolean exists) {
		super.putBoolean("exists_" + key, exists);
	}

}
