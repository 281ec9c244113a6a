package com.selrorix.lockscreen.ui;

import app.wallpaper.PluginDelegate;

import com.selrorix.plugin.module.ModuleActivity;
import com.selrorix.plugin.module.PluginManager;

/**
 * Host of the text input a wallpaper asks for: its behaviour comes from the lock screen module's
 * delegate.
 */
public class EditTextActivity extends ModuleActivity {

    @Override
    public final PluginDelegate createPluginDelegate() {
        return PluginManager.getLockscreenModule().getLockscreenView();
    }
}
