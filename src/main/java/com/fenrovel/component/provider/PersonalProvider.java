/*
 * Declares the personal module from ProviderRegistry.getPersonal: refresh, enabled check, hide and
 * release.
 */
package com.fenrovel.component.provider;

public interface PersonalProvider extends IModuleProvider {

	void refreshPersonal();

	boolean isPersonalEnabled();

	void hidePersonal();

	void release();
}
