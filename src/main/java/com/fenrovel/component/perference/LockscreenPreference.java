/*
 * Holds lock screen settings: sound, user-defined unlock, first-time flags and a quiet window
 * given as separate enable and disable hour and minute values. With nothing stored, the quiet
 * window is on and runs from 22:00 to 08:00. Every write goes through the base put methods.
 */
package com.fenrovel.component.perference;

public class LockscreenPreference extends PreferenceBase {

	protected LockscreenPreference() {
		// syncWrite is true and syncRead false, so each put in this class is followed by an
		// explicit sync of the store.
		super("lockscreen", true);
	}

	public static LockscreenPreference getInstance() {
		return (LockscreenPreference) instantiate(LockscreenPreference.class);
	}

	/**
	 * Hours and minutes are stored exactly as given; no range check happens here.
	 */
	public final void setMidnightNoBotherEnableHour(int hour) {
		super.putInt("midnight_no_bother_enable_hour", hour);
	}

	public final void setPlaySound(boolean play_sound) {
		super.putBoolean("play_sound", play_sound);
	}

	public final void markScreenOn() {
		super.putBoolean("screen_on", true);
	}

	public final void setMidnightNoBotherEnableMinute(int minute) {
		super.putInt("midnight_no_bother_enable_minute", minute);
	}

	public final void setUserDefineUnlock(boolean lock) {
		super.putBoolean("user_define_unlock", lock);
	}

	public final void setMidnightNoBotherDisableHour(int hour) {
		super.putInt("midnight_no_bother_disable_hour", hour);
	}

	public final void setMidnightNoBother(boolean midnight_no_bother) {
		super.putBoolean("midnight_no_bother", midnight_no_bother);
	}

	public final boolean isPlaySound() {
		return super.getBoolean("play_sound", true);
	}

	public final void setMidnightNoBotherDisableMinute(int minute) {
		super.putInt("midnight_no_bother_disable_minute", minute);
	}

	public final boolean isUserDefineUnlock() {
		return super.getBoolean("user_define_unlock", true);
	}

	public final boolean isFirstSetLockscreen() {
		return super.getBoolean("first_set_lockscreen", false);
	}

	public final void markFirstSetLockscreen() {
		super.putBoolean("first_set_lockscreen", true);
	}

	/**
	 * Defaults to true, so the quiet window applies until it is turned off.
	 */
	public final boolean isMidnightNoBother() {
		return super.getBoolean("midnight_no_bother", true);
	}

	public final int getMidnightNoBotherEnableHour() {
		// The enable time is read from two keys; with nothing stored this and the minute getter
		// give 22 and 0.
		return super.getInt("midnight_no_bother_enable_hour", 22);
	}

	public final int getMidnightNoBotherEnableMinute() {
		return super.getInt("midnight_no_bother_enable_minute", 0);
	}

	/**
	 * With nothing stored the disable time reads as 8 and 0, that is 08:00.
	 */
	public final int getMidnightNoBotherDisableHour() {
		return super.getInt("midnight_no_bother_disable_hour", 8);
	}

	public final int getMidnightNoBotherDisableMinute() {
		return super.getInt("midnight_no_bother_disable_minute", 0);
	}

	/**
	 * Stores false rather than removing the key, because the getter defaults to true and a missing
	 * key would read as a first run again.
	 */
	public final void clearLockscreenFirstRunCoolpad() {
		super.putBoolean("lockscreen_is_first_run_coolpad", false);
	}

	public final boolean isLockscreenFirstRunCoolpad() {
		return super.getBoolean("lockscreen_is_first_run_coolpad", true);
	}
}
