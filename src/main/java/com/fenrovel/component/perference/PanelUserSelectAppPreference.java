/*
 * Stores the app the user picked for the panel as a string, plus a first-app flag that starts out
 * true.
 */
package com.fenrovel.component.perference;

public class PanelUserSelectAppPreference extends PreferenceBase {

	protected PanelUserSelectAppPreference() {
		super("paneluserselectapp");
	}

	public static PanelUserSelectAppPreference getInstance() {
		return (PanelUserSelectAppPreference) instantiate(PanelUserSelectAppPreference.class);
	}

	public final void setUserApp(String userApp) {
		super.putString("user_app", userApp);
	}

	public final String getUserApp() {
		return super.getString("user_app", "");
	}

	/**
	 * Writes false instead of removing the key, since removal would bring back the default of
	 * true.
	 */
	public final void clearFirstApp() {
		super.putBoolean("first_app", false);
	}

	public final boolean isFirstApp() {
		return super.getBoolean("first_app", true);
	}
}
