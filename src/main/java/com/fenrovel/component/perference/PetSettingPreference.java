/*
 * Reads pet display and sound switches from the "pet_setting" store; nothing here writes them.
 * While a key is absent, pet control, sound control and lock screen display read true, and desktop
 * and in-app display read false.
 */
package com.fenrovel.component.perference;

public class PetSettingPreference extends PreferenceBase {

	public PetSettingPreference() {
		super("pet_setting");
	}

	public static PetSettingPreference getInstance() {
		return (PetSettingPreference) instantiate(PetSettingPreference.class);
	}

	public final boolean isPetControl() {
		return super.getBoolean("pet_controll", true);
	}

	public final boolean isSoundControl() {
		return super.getBoolean("sound_controll", true);
	}

	public final boolean isShowOnDesktop() {
		return super.getBoolean("show_on_desktop", false);
	}

	public final boolean isShowOnLockscreen() {
		return super.getBoolean("show_on_lockscreen", true);
	}

	public final boolean isShowOnApp() {
		return super.getBoolean("show_on_app", false);
	}
}
