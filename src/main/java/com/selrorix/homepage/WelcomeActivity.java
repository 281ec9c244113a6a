/*
 * A ModuleActivity whose plugin delegate is the main plugin of PluginManager's main process
 * module, which is fetched each time createPluginDelegate is called.
 */
package com.selrorix.homepage;

import com.selrorix.plugin.module.ModuleActivity;
import com.selrorix.plugin.module.PluginManager;

import app.wallpaper.PluginDelegate;

/**
 * 启动页
 *
 */

public class WelcomeActivity extends ModuleActivity {

    @Override
    public final PluginDelegate createPluginDelegate() {
        return PluginManager.getMainProcessModule().getMainPlugin();
    }

}
