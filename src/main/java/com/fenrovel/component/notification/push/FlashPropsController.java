/*
 * Downloads the next queued flash content and shows it as props on the wallpaper or lockscreen
 * process. checkNetwork and pushPropsNow only queue a PushPropsSelrorixTask on the task service.
 * The task's run peeks the content, downloads it with one retry and waits the configured delay. It
 * then either sends an action map to the running process through pushProps or, when allowed, pops
 * a set-wallpaper notification. The task's two fields travel through getTaskData and are read back
 * by PushPropsTaskFactory under the same keys.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.abs.AbstractPushController;
import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import android.content.Intent;
import android.os.Bundle;
import com.fenrovel.common.data.simple.local.FlashContent;
import com.fenrovel.common.data.simple.local.WallpaperResourceData;
import com.fenrovel.component.notification.controller.NotificationController;
import com.fenrovel.component.perference.PushMessagePreferences;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.planting.utils.ContextUtil;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.wallpaper.render.engine.RenderHelper;
import app.wallpaper.FlashContentManager;
import com.selrorix.plugin.module.tools.SystemUtils;

public class FlashPropsController extends AbstractPushController {

    private static Logger log = LoggerFactory.getLogger(FlashPropsController.class);

    private static FlashPropsController instance = new FlashPropsController();

    private FlashPropsController() {
    }

    public static FlashPropsController getInstance() {
        return instance;
    }

    /**
     * Queues the task with isPopNotification false, so it never repeats through cycleTime and
     * never pops the notification. delay is in milliseconds and is slept after a successful
     * download.
     */
    public static void pushPropsNow(Context context, long delay) {
        log.debug("FlashPropsController process={}", ProviderRegistry.getStatus().getProcessType());
        ProviderRegistry.getTaskService().startTask(context, new FlashPropsController.PushPropsSelrorixTask(false, delay));
    }

    @Override
    public final void checkNetwork() {
        super.checkNetwork();
        // Passes a zero delay, so the props are sent right after the download succeeds.
        pushPropsNow(ProviderRegistry.getContext(), 0);
    }

    public static class PushPropsSelrorixTask extends AbstractSelrorixTask {

        private static Logger log = LoggerFactory.getLogger(PushPropsSelrorixTask.class);
        /**
         * When true, this flag gives the task a repeating cycle equal to the push frequency. It
         * also enables the notification fallback for when neither the lockscreen nor the wallpaper
         * can show the props.
         */
        private boolean isPopNotification;
        private long delay;

        PushPropsSelrorixTask(boolean isPopNotification, long delay) {
            this.isPopNotification = isPopNotification;
            this.delay = delay;
        }

        /**
         * Builds the action map from the first resource only; the non-empty check keeps get(0)
         * from failing. The map goes in the action_map extra to the wallpaper process when the
         * wallpaper is current, otherwise to the lockscreen process.
         */
        private IAction pushProps(FlashContent data) {
            IActionMap ret = null;
            if (data != null && data.getResourceList().size() > 0) {
                log.info("[PushEventHandler] show flash, process={}", ProviderRegistry.getStatus().getProcessType());
                ret = RenderHelper.buildPushMap(((WallpaperResourceData) data.getResourceList().get(0)), data.getDelay(), data.getId());
                Intent itx = new Intent();
                itx.putExtra("action_map", ret);
                if (SystemUtils.isCurrentWallpaper(ProviderRegistry.getContext())) {
                    ProviderRegistry.getWallpaper().sendSyncModule(itx, IModuleProvider.MODULE_METHOD.sync_process,
                            IStatusProvider.PROCESS_TYPE.wallpaper, "push_flash_props_show");
                } else {
                    ProviderRegistry.getLockscreen().sendSyncModule(itx, IModuleProvider.MODULE_METHOD.sync_process,
                            IStatusProvider.PROCESS_TYPE.lockscreen, "push_flash_props_show");
                }
            }
            return null;
        }

        @Override
        public long cycleTime() {
            return this.isPopNotification ? PushMessagePreferences.getInstance().getPushFrequency() : 0;
        }

        @Override
        public Bundle getTaskData() {
            // The keys isPopNotification and delay must stay identical to the ones
            // PushPropsTaskFactory reads, or a rebuilt task would get false and 0.
            Bundle bundle = new Bundle();
            bundle.putBoolean("isPopNotification", this.isPopNotification);
            bundle.putLong("delay", this.delay);
            return bundle;
        }

        @Override
        public ISelrorixTask.SelrorixTaskType getSelrorixTaskType() {
            return ISelrorixTask.SelrorixTaskType.PushPropsSelrorixTask;
        }

        @Override
        public void run(Context context) {
            log.info("[FlashPropsController] PushPropsSelrorixTask ,running : ");
            if (ProviderRegistry.getStatus().isNetworkAvailable()) {
                FlashContentManager flashContentData = FlashContentManager.getInstance();
                FlashContent data = (FlashContent) flashContentData.peek(context);
                if (data != null) {
                    boolean ret = false;
                    int index = 0;
                    // try the download up to two times, pausing between attempts
                    while (index < 2) {
                        if (flashContentData.download(data, true)) {
                            ret = true;
                            break;
                        } else {
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                log.warn("", e);
                            }
                            index++;
                        }
                    }
                    if (ret) {
                        if (this.delay > 0) {
                            try {
                                Thread.sleep(this.delay);
                            } catch (InterruptedException e) {
                                log.warn("", e);
                            }
                        }
                        log.info("[FlashPropsController] download sucessfully ID={},ok?={}", data.getId(), Boolean.valueOf(SystemUtils.isCurrentWallpaper(context)));
                        // An enabled lockscreen is enough to show the props even when the
                        // wallpaper is not current. In that case pushProps routes them to the
                        // lockscreen process.
                        if (ProviderRegistry.getLockscreen().isEnable() || SystemUtils.isCurrentWallpaper(context)) {
                            pushProps(data);
                        } else if (this.isPopNotification) {
                            log.warn("[FlashPropsController]  is not SelroRixWallpaperShownNow,popSetWallpaperNotification");
                            NotificationController.getInstance();
                            NotificationController.popSetWallpaperNotification(context, data.getId());
                        }
                    }
                } else {
                    log.warn("[FlashPropsController]  peek null");
                }
            } else {
                log.warn("[FlashPropsController]  is not NetAvailable");
            }
        }

        /**
         * Allows 300000 ms, which is five minutes, for the downloads, the retry pauses and the
         * delay together.
         */
        @Override
        public long timeOut() {
            return 300000;
        }
    }
}
