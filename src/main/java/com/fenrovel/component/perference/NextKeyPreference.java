/*
 * Opens the "next_key" store with syncWrite and syncRead both true and adds nothing beyond the
 * base accessors.
 */
package com.fenrovel.component.perference;

public class NextKeyPreference extends PreferenceBase {

    public NextKeyPreference() {
        super("next_key", true, true);
    }

    public static NextKeyPreference getInstance() {
        return (NextKeyPreference) instantiate(NextKeyPreference.class);
    }
}
