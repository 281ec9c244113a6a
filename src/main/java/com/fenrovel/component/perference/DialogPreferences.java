/*
 * Singleton preference group named dialog, with only the inherited PreferenceBase accessors.
 */
package com.fenrovel.component.perference;

public class DialogPreferences extends PreferenceBase {
	public DialogPreferences() {
		super("dialog");
	}

	public static DialogPreferences getInstance() {
		return (DialogPreferences) DialogPreferences.instantiate(DialogPreferences.class);
	}
}
