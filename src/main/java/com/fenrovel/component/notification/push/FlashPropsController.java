package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.abs.AbstractPushController;
import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Singleton controller for flash props pushes; each network check starts a one-shot props task
 * with no delay.
 */
public class FlashPropsController extends AbstractPushController {

    private static Logger log = LoggerFactory.getLogger(FlashPropsController.class);

    private static FlashPropsController instance = new FlashPropsController();

    private FlashPropsController() {
    }

    public static FlashPropsController getInstance() {
        return instance;
    }

    /**
     * Starts a task that never pops the notification, so its cycle time is 0; delay is
     * milliseconds to wait after a good download.
     */
    public static void pushPropsNow(Context context, long delay) {
        log.debug("FlashPropsController process={}", ProviderRegistry.getStatus().getProcessType());
        ProviderRegistry.getTaskService().startTask(context, new FlashPropsController$PushPropsSelrorixTask(false, delay));
    }

    @Override
    public final void checkNetwork() {
        super.checkNetwork();
        // Delay 0 means the props are shown as soon as the download succeeds.
        pushPropsNow(ProviderRegistry.getContext(), 0);
    }
}
