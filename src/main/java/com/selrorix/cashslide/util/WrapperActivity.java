/*
 * Activity shell that uses the main process module's main host as its plugin delegate.
 */
package com.selrorix.cashslide.util;

import app.wallpaper.PluginDelegate;
import com.selrorix.plugin.module.ModuleActivity;
import com.selrorix.plugin.module.PluginManager;

public class WrapperActivity extends ModuleActivity {

    @Override
    public final PluginDelegate createPluginDelegate() {
        return PluginManager.getMainProcessModule().getMainHost();
    }
}
