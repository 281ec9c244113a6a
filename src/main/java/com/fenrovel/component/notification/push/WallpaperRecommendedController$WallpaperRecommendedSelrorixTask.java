package com.fenrovel.component.notification.push;

import android.content.Context;
import android.os.Bundle;

import com.fenrovel.component.perference.DefinedXmlPreferences;
import com.fenrovel.component.provider.IStatusProvider$NetStatus;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ContentLoader;
import com.fenrovel.component.provider.impl.ISelrorixTask$SelrorixTaskType;

import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * One-shot task that loads wallpapers from the server and notifies the curl page and isolate
 * providers when new ones exist.
 */
public class WallpaperRecommendedController$WallpaperRecommendedSelrorixTask extends AbstractSelrorixTask {

    private static Logger log = LoggerFactory.getLogger(WallpaperRecommendedController$WallpaperRecommendedSelrorixTask.class);

    @Override
    public long cycleTime() {
        return 0;
    }

    @Override
    public Bundle getTaskData() {
        return null;
    }

    @Override
    public ISelrorixTask$SelrorixTaskType getSelrorixTaskType() {
        return ISelrorixTask$SelrorixTaskType.WallpaperRecommendedSelrorixTask;
    }

    @Override
    public void run(Context context) {
        log.info("WallpaperRecommendedSelrorixTask ,running start");
        IStatusProvider$NetStatus status = ProviderRegistry.getStatus().getNetStatus();
        // on mobile data the update only runs when the preference allows it
        if (!((status == IStatusProvider$NetStatus.APN_NET || status == IStatusProvider$NetStatus.APN_WAP) &&
                DefinedXmlPreferences.getInstance().isWifiWallpaperAutoUpdate())) {
            // With no network the load is skipped and only a warning is logged.
            if (ProviderRegistry.getStatus().isNetAvailable()) {
                ContentLoader loader = ProviderRegistry.getNotification().getContentLoader();
                loader.loadFromServer(context, true);
                List data = loader.getNewWallpapers(context);
                // A null or empty list sends no notifications.
                if (data != null && data.size() > 0) {
                    log.info("WallpaperRecommendedSelrorixTask notifyHasNewWallpaper start");
                    ProviderRegistry.getCurlPage().notifyHasNewWallpaper();
                    ProviderRegistry.getIsolate().notifyHasNewWallpaper();
                    log.info("WallpaperRecommendedSelrorixTask notifyHasNewWallpaper end");
                } else {
                    log.info("WallpaperRecommendedSelrorixTask no wallpaper");
                }
            } else {
                log.warn("WallpaperRecommendedSelrorixTask is not NetAvailable");
            }
            log.info("WallpaperRecommendedSelrorixTask ,running end");
        } else {
            // Reached on mobile data with the auto-update preference set; nothing is loaded.
            log.info("send important ua. under GPRS ");
        }
    }

    @Override
    public long timeOut() {
        // Five minutes for the server load.
        return 300000;
    }
}
