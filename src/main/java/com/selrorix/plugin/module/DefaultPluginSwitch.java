/*
 * Fallback PluginSwitch: a feature is enabled unless the product type equals release, and ua calls
 * do nothing.
 */
package com.selrorix.plugin.module;

final class DefaultPluginSwitch implements PluginSwitch {
    @Override
    public final boolean functionEnable(String name) {
        return !"release".equals(PluginManager.productType);
    }

    @Override
    public final void ua(String name, final String[][] data) {
    }
}
