/*
 * Stores an on/off switch for each Function, keyed by the enum constant's name(); a function that
 * was never set reads as disabled.
 */
package com.fenrovel.component.perference;

import com.fenrovel.util.function.Function;

public class FunctionPreferences extends PreferenceBase {
    public FunctionPreferences() {
        super("function");
    }

    public static FunctionPreferences getInstance() {
        return (FunctionPreferences) instantiate(FunctionPreferences.class);
    }

    public final void setFunctionEnabled(Function function, boolean enabled) {
        // Keyed by name(), so renaming a constant orphans its stored switch.
        String key = function.name();
        super.putBoolean(key, enabled);
    }

    public final boolean isFunctionEnabled(Function function) {
        boolean defaultValue = false;
        return super.getBoolean(function.name(), defaultValue);
    }
}
