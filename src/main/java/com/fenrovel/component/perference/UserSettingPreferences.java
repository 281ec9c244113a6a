/*
 * Stores the vibrate on/off setting in the user_settting preference group.
 */
package com.fenrovel.component.perference;

public class UserSettingPreferences extends PreferenceBase {
	public UserSettingPreferences() {
		super("user_settting", true);
	}

	public static UserSettingPreferences getInstance() {
		return (UserSettingPreferences) UserSettingPreferences
				.instantiate(UserSettingPreferences.class);
	}

	public final void setVibrateEnabled(boolean enabled) {
		// Both accessors use the key viberate.enable, and an unset key reads as enabled.
		this.putBoolean("viberate.enable", enabled);
	}

	public final boolean isVibrateEnabled() {
		return this.getBoolean("viberate.enable", true);
	}
}
