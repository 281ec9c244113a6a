/*
 * Remembers the package and activity names of the last launcher the user chose, in the
 * "HomeKeyInfo" store; both read back as an empty string while unset.
 */
package com.fenrovel.component.perference;

public class HomeKeyPreference extends PreferenceBase {

	protected HomeKeyPreference() {
		// Because syncRead is true, the base put methods skip the explicit sync call even though
		// syncWrite is also true.
		super("HomeKeyInfo", true, true);
	}

	public static HomeKeyPreference getInstance() {
		return (HomeKeyPreference) instantiate(HomeKeyPreference.class);
	}

	public final void setLastLauncherPackageName(String className) {
		super.putString("UserLastLauncherPackageName", className);
	}

	public final String getLastLauncherPackageName() {
		return super.getString("UserLastLauncherPackageName", "");
	}

	public final void setLastLauncherActivityName(String className) {
		super.putString("UserLastLauncherActivityName", className);
	}

	public final String getLastLauncherActivityName() {
		return super.getString("UserLastLauncherActivityName", "");
	}

}
