package com.selrorix.lockscreen.receiver;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask;

import app.wallpaper.IntentLauncher;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * At boot, queues a task that starts the lock screen again when it is switched on.
 */
public class BootReceiverHandler implements IntentLauncher {
    static Logger log = LoggerFactory.getLogger(BootReceiverHandler.class);

    @Override
    public final void launch(Context context, Intent intent) {
        log.info("boot:{}", intent.getAction());
        ProviderRegistry.getTaskService().startTask(ProviderRegistry.getContext(), new BootReceiverTask());
    }

    static class BootReceiverTask extends AbstractSelrorixTask {

        @Override
        public ISelrorixTask.SelrorixTaskType getSelrorixTaskType() {
            return ISelrorixTask.SelrorixTaskType.BootReceiverTask;
        }

        @Override
        public android.os.Bundle getTaskData() {
            return new android.os.Bundle();
        }

        @Override
        public void run(Context context) {
            log.info("boot task lockscreen enable:{}", ProviderRegistry.getLockscreen().isEnable());
            if (ProviderRegistry.getLockscreen().isEnable()) {
                ProviderRegistry.getLockscreen().startModule();
            }
        }
    }
}
