/*
 * Activity shell whose content comes from the UI module; each call to createPluginDelegate asks
 * that module for a new page module.
 */
package com.selrorix.cashslide.util;

import app.wallpaper.PluginDelegate;
import com.selrorix.plugin.module.ModuleActivity;
import com.selrorix.plugin.module.PluginManager;
import com.selrorix.plugin.module.UiModule;

public class WebActivity extends ModuleActivity {
    @Override
    public final PluginDelegate createPluginDelegate() {
        UiModule uiModul = PluginManager.getUiModule();
        getIntent();
        return uiModul.createPageModule();
    }
}
