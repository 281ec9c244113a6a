package com.fenrovel.component.notification.push;

import com.fenrovel.component.provider.abs.AbstractPushController;
import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Singleton push controller that, after the base network check, hands a one-shot cash slide task
 * to the task service.
 */
public class CashSlideController extends AbstractPushController {

    private static Logger log = LoggerFactory.getLogger(CashSlideController.class);

    private static CashSlideController instance = new CashSlideController();

    private CashSlideController() {
    }

    public static CashSlideController getInstance() {
        return instance;
    }

    @Override
    public final void checkNetwork() {
        log.info("pushWallpaper start");
        super.checkNetwork();
        // A fresh task per call; its cycle time is 0, so it does not repeat on its own.
        CashSlideController$CashSlideSelrorixTask task = new CashSlideController$CashSlideSelrorixTask();
        ProviderRegistry.getTaskService().startTask(ProviderRegistry.getContext(), task);
        log.info("pushWallpaper end");
    }
}
