/*
 * Keeps string values under caller-chosen keys in a store that is synced after each write.
 */
package com.fenrovel.component.perference;

public class PanelItemTipPreference extends PreferenceBase {

	protected PanelItemTipPreference() {
		super("panel_item_tip_preference", true);
	}

	public static PanelItemTipPreference getInstance() {
		return (PanelItemTipPreference) instantiate(PanelItemTipPreference.class);
	}

	public final void setValue(String key, String value) {
		super.putString(key, value);
	}

	public static long getStoredLong(String key) {
		// Reads through a fresh getInstance() and parses the text; a missing key gives "0" and so
		// 0, while a non-numeric value makes Long.parseLong throw NumberFormatException.
		return Long.parseLong(getInstance().getString(key, "0"));
	}

}
