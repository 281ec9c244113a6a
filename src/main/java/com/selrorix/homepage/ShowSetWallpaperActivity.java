/*
 * A ModuleActivity whose createPluginDelegate always returns null, so it provides no plugin
 * delegate.
 */
package com.selrorix.homepage;

import com.selrorix.plugin.module.ModuleActivity;

import app.wallpaper.PluginDelegate;

public class ShowSetWallpaperActivity extends ModuleActivity {

    @Override
    public final PluginDelegate createPluginDelegate() {
        return null;
    }
}
