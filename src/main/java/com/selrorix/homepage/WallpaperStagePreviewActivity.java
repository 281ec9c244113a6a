/*
 * A ModuleActivity whose plugin delegate is the main view taken from PluginManager's main process
 * module.
 */
package com.selrorix.homepage;

import com.selrorix.plugin.module.ModuleActivity;
import com.selrorix.plugin.module.PluginManager;

import app.wallpaper.PluginDelegate;

public class WallpaperStagePreviewActivity extends ModuleActivity {

    @Override
    public final PluginDelegate createPluginDelegate() {
        return PluginManager.getMainProcessModule().getMainView();
    }

}
