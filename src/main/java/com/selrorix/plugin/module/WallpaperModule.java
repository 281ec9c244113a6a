package com.selrorix.plugin.module;

import android.os.IBinder;
import android.service.wallpaper.WallpaperService;

import app.wallpaper.PluginDelegate;

/**
 * Supplies wallpaper engines, the binder of the wallpaper service, the delegates of the wallpaper
 * activities, the current paper id and a mutable wallpaper name.
 */
public interface WallpaperModule extends Module {

    PluginDelegate getChooseWallpaperDelegate();

    PluginDelegate getWallpaperSetPreviewDelegate();

    WallpaperService.Engine createEngine(WallpaperService service);

    String getWallpaperName();
    
    void setWallpaperName(String wallpaperName);
    
    IBinder onBind2();

    void setCurrentPaperId(String currentPaperId);
}
