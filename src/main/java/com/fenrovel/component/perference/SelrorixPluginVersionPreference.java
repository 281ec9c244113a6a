package com.fenrovel.component.perference;

public class SelrorixPluginVersionPreference extends PreferenceBase {

	public SelrorixPluginVersionPreference() {
		// Both sync flags are true, so writes never call store.sync().
		super("selrorix_plugin_version", true, true);
	}

	public static SelrorixPluginVersionPreference getInstance() {
		return (SelrorixPluginVersionPreference) instantiate(SelrorixPluginVersionPreference.class);
	}

	/**
	 * Records the version of a loaded plugin under the plugin's name.
	 */
	public final void setVersion(String name, int version) {
		super.putInt(name, version);
	}

	/**
	 * The version recorded for the plugin, or defvalue when none was recorded.
	 */
	public final int getInstalledVersion(String name, int defvalue) {
		return super.getInt(name, defvalue);
	}

}
