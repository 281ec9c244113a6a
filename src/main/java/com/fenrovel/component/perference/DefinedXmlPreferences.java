/*
 * Stores the Wi-Fi wallpaper auto-update switch in the definedxml preference group.
 */
package com.fenrovel.component.perference;

public class DefinedXmlPreferences extends PreferenceBase {
	public DefinedXmlPreferences() {
		super("definedxml");
	}

	public static DefinedXmlPreferences getInstance() {
		return (DefinedXmlPreferences) DefinedXmlPreferences.instantiate(DefinedXmlPreferences.class);
	}

	public final void setWifiWallpaperAutoUpdate(boolean enabled) {
		this.putBoolean("wifiWallpaperAutoUpdate", enabled);
	}

	public final boolean isWifiWallpaperAutoUpdate() {
		// An unset key reads as enabled, so auto-update is on until it is explicitly turned off.
		return this.getBoolean("wifiWallpaperAutoUpdate", true);
	}
}
