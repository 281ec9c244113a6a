/*
 * Records one current module plugin version in "selrorix_plugin", syncing the store after each
 * write.
 */
package com.fenrovel.component.perference;

public class SelrorixPluginPreference extends PreferenceBase {

	public SelrorixPluginPreference() {
		super("selrorix_plugin", true);
	}

	public static SelrorixPluginPreference getInstance() {
		return (SelrorixPluginPreference) instantiate(SelrorixPluginPreference.class);
	}

	public final void setCurrentModulePluginVersion(int version) {
		super.putInt("current_module_plugin_version", version);
	}

	public final int getCurrentModulePluginVersion() {
		// Returns -1 while no version has been stored, which is below any non-negative version.
		return super.getInt("current_module_plugin_version", -1);
	}
}
