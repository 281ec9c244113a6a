/*
 * Singleton preference group named ADVERTISE_INSTALL_START, with no accessors of its own beyond
 * those inherited from PreferenceBase.
 */
package com.fenrovel.component.perference;

public class AdvertiseInstallPreferences extends PreferenceBase {
	public AdvertiseInstallPreferences() {
		super("ADVERTISE_INSTALL_START");
	}

	public static AdvertiseInstallPreferences getInstance() {
		return (AdvertiseInstallPreferences) AdvertiseInstallPreferences
				.instantiate(AdvertiseInstallPreferences.class);
	}
}
