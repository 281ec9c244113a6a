/*
 * Declares the preference module from ProviderRegistry.getPreference, which sends a preference
 * sync by name.
 */
package com.fenrovel.component.provider;

public interface PreferenceProvider extends IModuleProvider {
	void sendPreferenceSync(String name);
}
