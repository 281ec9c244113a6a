/*
 * Module that supplies three PluginDelegate instances for the main process, resolved under
 * main_process.
 */
package com.selrorix.plugin.module;

import app.wallpaper.PluginDelegate;

public interface MainProcessModule extends Module{
    PluginDelegate getMainPlugin();
    PluginDelegate getMainView();
    PluginDelegate getMainHost();
}
