package com.selrorix.plugin.module;

import android.os.IBinder;
import android.service.wallpaper.WallpaperService;

import app.wallpaper.PluginDelegate;

/**
 * Supplies wallpaper engines, the binder and a mutable wallpaper name.
 */
public interface WallpaperModule extends Module {

    PluginDelegate getWallpaperPlugin();

    PluginDelegate getWallpaperView();

    WallpaperService.Engine createEngine(WallpaperService service);

    String getWallpaperName();
    
    void setWallpaperName(String wallpaperName);
    
    IBinder getWallpaperBinder();
}
