/*
 * Holds one static on/off flag for the process, false until setEnabled(true) is called.
 */
package com.fenrovel.planting.utils;

final public class StateFlag {

    private static boolean enabled = false;

    static public void setEnabled(boolean enabled) {
        StateFlag.enabled = enabled;
    }

    static public boolean isEnabled() {
        return enabled;
    }

}
