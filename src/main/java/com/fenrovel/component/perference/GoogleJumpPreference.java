/*
 * Gives access to the "jump_2_google_params" store through the base accessors only; writes here
 * are never explicitly synced.
 */
package com.fenrovel.component.perference;

public class GoogleJumpPreference extends PreferenceBase {

	public GoogleJumpPreference() {
		super("jump_2_google_params");
	}

	public static GoogleJumpPreference getInstance() {
		return (GoogleJumpPreference) instantiate(GoogleJumpPreference.class);
	}

}
