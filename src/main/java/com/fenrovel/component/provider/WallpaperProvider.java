package com.fenrovel.component.provider;

import android.os.IBinder;
import android.service.wallpaper.WallpaperService;

import com.fenrovel.component.provider.impl.ActionFactory;
import com.fenrovel.component.provider.impl.EngineHolder;
import com.fenrovel.component.provider.impl.WallpaperEngineListener;

import app.wallpaper.PluginDelegate;

import com.selrorix.plugin.module.WallpaperModule;

/**
 * The live wallpaper (module wallpaper).
 */
public interface WallpaperProvider extends IModuleProvider, WallpaperModule {

    WallpaperService.Engine createEngine(WallpaperService service);

    void showToast(String message, int mode, int duration, String title);

    String getCurrentPaperId();

    String getPreviewId();

    void setPreviewId(String previewId);

    boolean isPaperUpdated();

    void resetPaperUpdated();

    EngineHolder getEngine();

    WallpaperEngineListener getProvider();

    boolean isPreviewMode();

    Boolean checkLockScreenShow();

    ActionFactory getCallback();

    String getServiceClassName();

    IBinder onBind2();

    PluginDelegate getChooseWallpaperDelegate();

    PluginDelegate getWallpaperSetPreviewDelegate();

    void setCurrentPaperId(String currentPaperId);

    void onConfirmCurrentPaperId(String paperId);
}
