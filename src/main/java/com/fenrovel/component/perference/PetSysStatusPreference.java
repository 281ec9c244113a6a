/*
 * Keeps assorted pet status flags in "pet_sys_status" plus a list of launcher package names stored
 * as one "|"-joined string. addLegalLauncher reads that list through getLegalLaunchers, puts the
 * new name in front and writes the joined result back.
 */
package com.fenrovel.component.perference;

import java.util.regex.Pattern;

public class PetSysStatusPreference extends PreferenceBase {

	public PetSysStatusPreference() {
		super("pet_sys_status");
	}

	public static PetSysStatusPreference getInstance() {
		return (PetSysStatusPreference) instantiate(PetSysStatusPreference.class);
	}

	public final void setFeedBackNoteCount(int count) {
		super.putInt("key_feed_back_note_count", count);
	}

	public final void addLegalLauncher(String packageName) {
		String[] sips = getLegalLaunchers();
		// The new name goes first, then each stored name follows after a "|"; if the name is
		// already present the method returns before writing anything.
		StringBuffer sb = new StringBuffer(packageName);
		for (String str : sips) {
			if (str.equals(packageName))
				return;
			sb.append("|").append(str);
		}
		// With nothing stored the split yields one empty element, so adding "a" writes "a|";
		// adding "b" then reads ["a"] (split drops the trailing empty part) and writes "b|a".
		super.putString("legal_launchers", sb.toString());
	}

	public final void setFirstInstalledInSdcard(boolean firstInstalledInSdcard) {
		super.putBoolean("first_installed_in_sdcard", firstInstalledInSdcard);
	}

	/**
	 * Shares its key with markSavedCurrentWallpaper, writing false so isSavedCurrentWallpaper
	 * reads false again.
	 */
	public final void clearLocalWallpaper() {
		super.putBoolean("saved_currentwallpaper", false);
	}

	public final int getFeedBackNoteCount() {
		return super.getInt("key_feed_back_note_count", 0);
	}

	public final boolean isGooglePlayJump() {
		return super.getBoolean("google_play_jump", false);
	}

	public final void markGooglePlayJump() {
		super.putBoolean("google_play_jump", true);
	}

	public final boolean isSavedCurrentWallpaper() {
		return super.getBoolean("saved_currentwallpaper", false);
	}

	public final void markSavedCurrentWallpaper() {
		super.putBoolean("saved_currentwallpaper", true);
	}

	public final boolean isFirstInstalledInSdcard() {
		return super.getBoolean("first_installed_in_sdcard", true);
	}

	/**
	 * Since isFirstInstalledInSdcard defaults to true, this tells a stored true apart from a key
	 * that was never written.
	 */
	public final boolean hasFirstInstalledInSdcard() {
		return super.contains("first_installed_in_sdcard");
	}

	public final String[] getLegalLaunchers() {
		// Pattern.quote is needed because a bare "|" is regex alternation and would split between
		// every character.
		return super.getString("legal_launchers", "").split(Pattern.quote("|"));
	}

	public final void markNotFirstRun() {
		super.putBoolean("key_is_firstrun", false);
	}

	public final boolean isFirstRun() {
		return super.getBoolean("key_is_firstrun", true);
	}

	public final void markHadInit() {
		super.putBoolean("key_is_had_init", true);
	}
}
