/*
 * Holds a single first-use flag that reads true until markFirstUseDone stores false; nothing here
 * ever sets it back to true.
 */
package com.fenrovel.component.perference;

public class GioneeFirstUsePreferences extends PreferenceBase {
    /**
     * The constructor is protected, so code outside the package and subclasses obtains the group
     * only through getInstance.
     */
    protected GioneeFirstUsePreferences() {
        super("gioneefirstuse");
    }

    public static GioneeFirstUsePreferences getInstance() {
        return (GioneeFirstUsePreferences) instantiate(GioneeFirstUsePreferences.class);
    }

    public final void markFirstUseDone() {
        this.putBoolean("gioneefirst_first_use", false);
    }

    public final boolean isFirstUse() {
        boolean defaultValue = true;
        return this.getBoolean("gioneefirst_first_use", defaultValue);
    }
}
