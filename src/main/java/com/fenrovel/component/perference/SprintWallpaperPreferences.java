/*
 * Preference group under the name "sprint_wallpaper" that exposes one boolean, "update", read with
 * false as the default.
 */
package com.fenrovel.component.perference;

public class SprintWallpaperPreferences extends PreferenceBase {
	/**
	 * The constructor is protected, so code outside the package and its subclasses gets an
	 * instance through getInstance.
	 */
	protected SprintWallpaperPreferences() {
		super("sprint_wallpaper", true);
	}

	public static SprintWallpaperPreferences getInstance() {
		return (SprintWallpaperPreferences) SprintWallpaperPreferences
				.instantiate(SprintWallpaperPreferences.class);
	}

	public final boolean hasUpdate() {
		boolean defaultValue = false;
		return this.getBoolean("update", defaultValue);
	}
}
