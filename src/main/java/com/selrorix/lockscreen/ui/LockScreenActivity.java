package com.selrorix.lockscreen.ui;

import app.wallpaper.PluginDelegate;

import com.selrorix.plugin.module.ModuleActivity;
import com.selrorix.plugin.module.PluginManager;

/**
 * Host of the lock screen: its behaviour comes from the lock screen module's delegate.
 */
public class LockScreenActivity extends ModuleActivity {

    @Override
    public final PluginDelegate createPluginDelegate() {
        return PluginManager.getLockscreenModule().getLockscreenPlugin();
    }
}
