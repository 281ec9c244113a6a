package com.fenrovel.component.provider;

import android.app.Activity;

import com.selrorix.plugin.module.SuicideModule;

/**
 * Tracks the activities of the process and ends the process when nothing keeps it alive
 * (module suicide_manager).
 */
public interface SuicideManagerProvider extends IModuleProvider, SuicideModule {

    void dismissAlert();

    boolean isMainActivityRunning();

    void forceKill();

    void killUnlockProcess();

    void killWallpaperProcess();

    void disableKill();

    void killGracefully();

    Activity getCurrentActivity();

    boolean noActivityRunning();

    void setKeepAlive(boolean keepAlive);
}
