/*
 * Hosts the wallpaper module's set-preview plugin delegate, which it supplies to the
 * ModuleActivity base through createPluginDelegate.
 */
package com.fenrovel.ui.activity;

import app.wallpaper.PluginDelegate;
import com.selrorix.plugin.module.ModuleActivity;
import com.selrorix.plugin.module.PluginManager;

public class WallpaperSetPreviewActivity extends ModuleActivity {

	@Override
	public final PluginDelegate createPluginDelegate() {
		return PluginManager.getWallpaperModule().getWallpaperSetPreviewDelegate();
	}
}
