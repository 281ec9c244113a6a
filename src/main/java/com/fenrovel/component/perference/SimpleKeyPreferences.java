/*
 * Preference group under the name "simple_key"; getInstance casts what PreferenceBase.instantiate
 * returns for this class, so that helper must build this type.
 */
package com.fenrovel.component.perference;

public class SimpleKeyPreferences extends PreferenceBase {
	public SimpleKeyPreferences() {
		super("simple_key", true, true);
	}

	public static SimpleKeyPreferences getInstance() {
		return (SimpleKeyPreferences) SimpleKeyPreferences.instantiate(SimpleKeyPreferences.class);
	}
}
