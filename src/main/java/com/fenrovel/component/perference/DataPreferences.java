/*
 * Singleton preference group named data, with only the inherited PreferenceBase accessors.
 */
package com.fenrovel.component.perference;

public class DataPreferences extends PreferenceBase {
    public DataPreferences() {
        super("data");
    }

    public static DataPreferences getInstance() {
        return (DataPreferences) instantiate(DataPreferences.class);
    }
}
