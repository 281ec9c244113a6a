/*
 * Keeps per-package keys in the "open" store: a count under the package name plus
 * "packageNameIsWaitingInstall" and an opened flag under the name plus "packageNameIsOpen".
 */
package com.fenrovel.component.perference;

public class OpenPreference extends PreferenceBase {

	public OpenPreference() {
		super("open");
	}

	public static OpenPreference getInstance() {
		return (OpenPreference) instantiate(OpenPreference.class);
	}

	public final int getWaitingInstallCount(String packageName) {
		// The suffix matches the one in InstallPreference, but here it lives in the differently
		// named "open" store and holds an int defaulting to 0.
		return super.getInt(packageName + "packageNameIsWaitingInstall", 0);
	}

	public final boolean isPackageOpen(String packageName) {
		return super.getBoolean(packageName + "packageNameIsOpen", false);
	}

	/**
	 * The flag can only be set to true here; this class offers no way to reset it.
	 */
	public final void setPackageOpen(String packageName) {
		super.putBoolean(packageName + "packageNameIsOpen", true);
	}

	public final void setWaitingInstallCount(String packageName, int count) {
		super.putInt(packageName + "packageNameIsWaitingInstall", count);
	}
}
