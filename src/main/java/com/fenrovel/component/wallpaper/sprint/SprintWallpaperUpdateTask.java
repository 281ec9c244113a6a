/*
 * Periodic network task. When the sprint preferences report an update, it refreshes the wallpaper
 * and song caches, registers a poster action that reads them, and then refreshes the fullscreen
 * cache.
 */
package com.fenrovel.component.wallpaper.sprint;

import android.content.Context;

import com.fenrovel.component.perference.SprintWallpaperPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTimingNetworkTask;
import com.fenrovel.component.provider.impl.ActionTask;
import com.fenrovel.planting.utils.EnumUtil;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class SprintWallpaperUpdateTask
        extends AbstractTimingNetworkTask {
    private static Logger log = LoggerFactory.getLogger(SprintWallpaperUpdateTask.class);

    @Override
    public boolean canRunnable() {
        return super.canRunnable();
    }

    @Override
    public long frequency() {
        // 24 * 3600 * 1000 = 86,400,000 milliseconds, one day; the int product fits before it
        // widens to long.
        long frequence = 24 * 3600 * 1000;
        log.debug("SprintWallpaperUpdateTask frequency {}", frequence);
        return frequence;
    }

    @Override
    public void run(Context context) {
        boolean hasUpdate = SprintWallpaperPreferences.getInstance().hasUpdate();
        log.debug("SprintWallpaperUpdateTask run start : {}", hasUpdate);
        // Order matters: updateFromServer blocks until downloads finish or time out, so the poster
        // action registered next sees the cached files; the fullscreen refresh runs last and
        // independently.
        if (hasUpdate) {
            log.debug("SprintWallpaperUpdateTask updateFromServer start");
            SprintWallpaperHandler.getInstance().updateFromServer();
            log.debug("SprintWallpaperUpdateTask updateFromServer end");

            log.debug("SprintWallpaperUpdateTask javaCallEngine start");
            ProviderRegistry.getCross().addAction((ActionTask) new SprintPosterAction());
            log.debug("SprintWallpaperUpdateTask javaCallEngine end");

            log.debug("SprintWallpaperUpdateTask updateFullscreenZip start");
            SprintWallpaperHandler.getInstance().updateFullscreen();
            log.debug("SprintWallpaperUpdateTask updateFullscreenZip end");
        }
        log.debug("SprintWallpaperUpdateTask run end : {}", hasUpdate);
    }

    @Override
    public EnumUtil.TaskName taskName() {
        return EnumUtil.TaskName.sprint_wallpaper_update;
    }

}
