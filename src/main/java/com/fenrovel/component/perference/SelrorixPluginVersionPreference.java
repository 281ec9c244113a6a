package com.fenrovel.component.perference;

public class SelrorixPluginVersionPreference extends PreferenceBase {

	public SelrorixPluginVersionPreference() {
		// Both sync flags are true, so writes never call store.sync().
		super("selrorix_plugin_version", true, true);
	}

	public static SelrorixPluginVersionPreference getInstance() {
		return (SelrorixPluginVersionPreference) instantiate(SelrorixPluginVersionPreference.class);
	}

}
