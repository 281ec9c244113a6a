/*
 * Refreshes the recommended-wallpaper list, downloads the wallpapers and announces unread ones to
 * the curl page and isolate providers. It returns false when offline or when the show_cashslide
 * function is enabled. It also returns false when auto-update is limited to Wi-Fi and the
 * connection is not Wi-Fi; in that case the list fetch has already run but the download is
 * skipped. Whenever the download step runs, it returns true, whether or not the list fetch
 * succeeded.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.perference.DefinedXmlPreferences;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.util.function.Function;

import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PushHandler;

public class WallpaperRecommendedPushMessageListener extends PushHandler {
    private Logger logger;

    public WallpaperRecommendedPushMessageListener() {
        this.logger = LoggerFactory.getLogger(WallpaperRecommendedPushMessageListener.class);
    }

    @Override
    public final boolean check(Context context) {
        boolean result = false;
        this.logger.info("[WallpaperRecommendedPushMessageListener] running start");
        // The net status is read once at the start and reused for the later Wi-Fi test, so it
        // reflects the connection before the fetch.
        IStatusProvider.NetStatus netStatus = ProviderRegistry.getStatus().getNetStatus();
        // Both the offline case and the cash-slide-enabled case land here and share the same log
        // message.
        if((!ProviderRegistry.getStatus().isNetworkAvailable()) || (Function.show_cashslide.isEnable())) {
            this.logger.info("[WallpaperRecommendedPushMessageListener] Net not Available,return false");
        }
        else {
            this.logger.info("[WallpaperRecommendedPushMessageListener] updateFromServer start");
            IUaMap uaMap = UaTracker.creatUaMap();
            uaMap.append("ua_action", "wallpaper_recommended");
            UaTracker.log(UaEvent.request_list, uaMap);
            if(!ProviderRegistry.getNotification().getRecommendProvider().updateFromServer(context, true)) {
                uaMap = UaTracker.creatUaMap();
                uaMap.append("ua_action", "wallpaper_recommended");
                UaTracker.log(UaEvent.request_list_fail, uaMap);
            }

            this.logger.info("[WallpaperRecommendedPushMessageListener] updateFromServer end");
            // Example: with Wi-Fi-only auto-update on and a mobile connection, this branch is
            // taken and check returns false after the list fetch. With that setting off,
            // downloading goes ahead on any available network.
            if((DefinedXmlPreferences.getInstance().isWifiWallpaperAutoUpdate()) && (netStatus != IStatusProvider.NetStatus.APN_WIFI)) {
                this.logger.info("[WallpaperRecommendedPushMessageListener] enabled is false,return false");
            }
            else {
                this.logger.info("[WallpaperRecommendedPushMessageListener] downloadAll start");
                ProviderRegistry.getNotification().getRecommendProvider().downloadAll(context, true);
                this.logger.info("[WallpaperRecommendedPushMessageListener] downloadAll end");
                List unreadList = ProviderRegistry.getNotification().getRecommendProvider().getUnread(context);
                // A null or empty unread list means there is nothing new to announce, but the run
                // still counts as a success.
                if((unreadList == null) || (unreadList.size() <= 0)) {
                    this.logger.info("[WallpaperRecommendedPushMessageListener] has no new wallpaper");
                }
                else {
                    this.logger.info("[WallpaperRecommendedPushMessageListener] notifyHasNewWallpaper list:{}", Integer.valueOf(unreadList.size()));
                    ProviderRegistry.getCurlPage().sendHasNewWallpaper();
                    ProviderRegistry.getIsolate().onIsolate();
                }

                this.logger.info("[WallpaperRecommendedPushMessageListener] running end");
                result = true;
            }
        }

        return result;
    }
}
