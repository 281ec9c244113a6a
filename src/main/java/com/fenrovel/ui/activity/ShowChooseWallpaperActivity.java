/*
 * Hosts the wallpaper module's choose-wallpaper plugin delegate, which it supplies to the
 * ModuleActivity base through createPluginDelegate.
 */
package com.fenrovel.ui.activity;

import app.wallpaper.PluginDelegate;
import com.selrorix.plugin.module.ModuleActivity;
import com.selrorix.plugin.module.PluginManager;

public class ShowChooseWallpaperActivity extends ModuleActivity {

	@Override
	public final PluginDelegate createPluginDelegate() {
		return PluginManager.getWallpaperModule().getChooseWallpaperDelegate();
	}

}
