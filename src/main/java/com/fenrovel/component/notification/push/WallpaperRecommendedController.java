/*
 * Checks the server for recommended wallpapers and, when unread ones exist, tells the curl page
 * and the isolate provider about them. checkNetwork runs the base check and then queues a fresh
 * WallpaperRecommendedSelrorixTask on the task service, and that task does the work in run.
 */
package com.fenrovel.component.notification.push;

import com.fenrovel.component.provider.abs.AbstractPushController;
import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import android.content.Context;
import android.os.Bundle;
import com.fenrovel.component.perference.DefinedXmlPreferences;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ContentLoader;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import java.util.List;

public class WallpaperRecommendedController extends AbstractPushController {

    private static Logger log = LoggerFactory.getLogger(WallpaperRecommendedController.class);

    private static WallpaperRecommendedController instance = new WallpaperRecommendedController();

    private WallpaperRecommendedController() {
    }

    public static WallpaperRecommendedController getInstance() {
        return instance;
    }

    @Override
    public final void checkNetwork() {
        log.info("pushWallpaper start");
        super.checkNetwork();
        WallpaperRecommendedController.WallpaperRecommendedSelrorixTask task = new WallpaperRecommendedController.WallpaperRecommendedSelrorixTask();
        ProviderRegistry.getTaskService().startTask(ProviderRegistry.getContext(), task);
        log.info("pushWallpaper end");
    }

    public static class WallpaperRecommendedSelrorixTask extends AbstractSelrorixTask {

        private static Logger log = LoggerFactory.getLogger(WallpaperRecommendedSelrorixTask.class);

        /**
         * The task keeps no state, so cycleTime and getTaskData return fixed values (0 and null).
         */
        @Override
        public long cycleTime() {
            return 0;
        }

        @Override
        public Bundle getTaskData() {
            return null;
        }

        @Override
        public ISelrorixTask.SelrorixTaskType getSelrorixTaskType() {
            return ISelrorixTask.SelrorixTaskType.WallpaperRecommendedSelrorixTask;
        }

        @Override
        public void run(Context context) {
            log.info("WallpaperRecommendedSelrorixTask ,running start");
            IStatusProvider.NetStatus status = ProviderRegistry.getStatus().getNetStatus();
            // on mobile data the update only runs when the preference allows it
            if (!((status == IStatusProvider.NetStatus.APN_NET || status == IStatusProvider.NetStatus.APN_WAP) &&
                    DefinedXmlPreferences.getInstance().isWifiWallpaperAutoUpdate())) {
                if (ProviderRegistry.getStatus().isNetworkAvailable()) {
                    ContentLoader loader = ProviderRegistry.getNotification().getRecommendProvider();
                    // Refreshes from the server before reading the unread list, so the list
                    // reflects this update.
                    loader.updateFromServer(context, true);
                    List data = loader.getUnread(context);
                    // A null or empty unread list skips both notifications. For example, three
                    // unread items trigger one sendHasNewWallpaper call and one onIsolate call.
                    if (data != null && data.size() > 0) {
                        log.info("WallpaperRecommendedSelrorixTask notifyHasNewWallpaper start");
                        ProviderRegistry.getCurlPage().sendHasNewWallpaper();
                        ProviderRegistry.getIsolate().onIsolate();
                        log.info("WallpaperRecommendedSelrorixTask notifyHasNewWallpaper end");
                    } else {
                        log.info("WallpaperRecommendedSelrorixTask no wallpaper");
                    }
                } else {
                    log.warn("WallpaperRecommendedSelrorixTask is not NetAvailable");
                }
                log.info("WallpaperRecommendedSelrorixTask ,running end");
            } else {
                // Reached only in the skipped mobile-data case. Nothing is updated, and only this
                // line is logged.
                log.info("send important ua. under GPRS ");
            }
        }

        /**
         * Allows 300000 ms, which is five minutes, for the run.
         */
        @Override
        public long timeOut() {
            return 300000;
        }
    }
}
