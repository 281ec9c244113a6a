/*
 * Keeps an on/off flag per module in the "locker_service" store, keyed by the enum constant's
 * name.
 */
package com.fenrovel.component.perference;

import com.fenrovel.component.provider.IModuleProvider;

public class LockerServicePreference extends PreferenceBase {

	public LockerServicePreference() {
		super("locker_service");
	}

	public static LockerServicePreference getInstance() {
		return (LockerServicePreference) instantiate(LockerServicePreference.class);
	}

	public final void setModuleEnabled(IModuleProvider.MODULE_NAME key, boolean enabled) {
		super.putBoolean(key.name(), enabled);
	}

	public final boolean isModuleEnabled(IModuleProvider.MODULE_NAME key) {
		// Defaults to false, so a module counts as off here until setModuleEnabled(key, true) has
		// been written.
		return super.getBoolean(key.name(), false);
	}

}
