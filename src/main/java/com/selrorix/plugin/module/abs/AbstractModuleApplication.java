/*
 * Starts the plugin framework when the app process starts: onCreate passes the application context
 * and this object, as the PluginConfig, to buildApplication, which calls PluginManager.initPlugin.
 */
package com.selrorix.plugin.module.abs;

import android.app.Application;
import android.content.Context;

import com.selrorix.plugin.module.PluginConfig;
import com.selrorix.plugin.module.PluginManager;

public abstract class AbstractModuleApplication extends Application implements PluginConfig {

    @Override
    public void buildApplication(Context context, PluginConfig config) {
        /**
         * 初始化plugin框架
         */
        PluginManager.initPlugin(context, config);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A subclass that overrides buildApplication must call super, or initPlugin never runs.
        this.buildApplication(this.getApplicationContext(), this);
    }

}
