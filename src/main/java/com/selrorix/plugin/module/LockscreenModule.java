/*
 * Module contract for the lockscreen that hands out a settings handler, three PluginDelegate
 * instances and two intent launchers, resolved under the key lockscreen.
 */
package com.selrorix.plugin.module;

import app.wallpaper.IntentLauncher;
import app.wallpaper.PluginDelegate;
import app.wallpaper.ServiceHandler;

public interface LockscreenModule extends Module {
    ServiceHandler getLockscreenSettings();

    PluginDelegate getLockscreenPlugin();

    PluginDelegate getLockscreenView();

    IntentLauncher getLockscreenInfo();

    IntentLauncher getLockscreenAction();

    PluginDelegate getLockscreenHost();
}
