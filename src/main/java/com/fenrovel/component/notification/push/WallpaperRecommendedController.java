package com.fenrovel.component.notification.push;

import com.fenrovel.component.provider.abs.AbstractPushController;
import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Singleton controller that, after the base network check, starts a one-shot recommended wallpaper
 * task.
 */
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
        // A new task per call; cycle time 0, so it does not repeat.
        WallpaperRecommendedController$WallpaperRecommendedSelrorixTask task = new WallpaperRecommendedController$WallpaperRecommendedSelrorixTask();
        ProviderRegistry.getTaskService().startTask(ProviderRegistry.getContext(), task);
        log.info("pushWallpaper end");
    }
}
