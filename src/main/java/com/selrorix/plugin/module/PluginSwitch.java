package com.selrorix.plugin.module;

/**
 * Feature gate and attribute reporting hook, replaceable through PluginManager.setSwitch.
 */
public interface PluginSwitch {

    boolean functionEnable(String name);

    void ua(String name, String[][] attribute);
}
