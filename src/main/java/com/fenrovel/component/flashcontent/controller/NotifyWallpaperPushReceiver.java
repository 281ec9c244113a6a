/*
 * Handles two broadcast actions. The notify action hands a freshly created action map to the
 * notification provider. The reset action takes a serialized task out of the Intent and runs it
 * with the receiving Context.
 */
package com.fenrovel.component.flashcontent.controller;

import android.content.Context;
import android.content.Intent;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;
import com.selrorix.plugin.card.impl.action.ActionCreator;

public class NotifyWallpaperPushReceiver extends SelrorixBroadcastReceiver {

    private static Logger logger = LoggerFactory.getLogger(NotifyWallpaperPushReceiver.class);

    @Override
    public final void onReceiveIntent(Context paramContext, Intent paramIntent) {
        // A null Intent, or any other action, is ignored.
        if (paramIntent != null)
            if ("com.fenrovel.component.push.notify.wallpaper".equals(paramIntent.getAction())) {
                logger.info("[NotifyWallpaperPushReceiver] notifyFlashWithNewMessage");
                ProviderRegistry.getNotification().handleAction(ActionCreator.createActionMap());
            } else if ("com.fenrovel.component.push.reset.wallpaper".equals(paramIntent.getAction())) {
                logger.info("[NotifyWallpaperPushReceiver] resetScreen");
                // The task arrives by Java serialization under task_key. A missing extra leaves
                // task null, so nothing runs.
                IPushBroadcastReceiverTask task = (IPushBroadcastReceiverTask) paramIntent
                        .getSerializableExtra("task_key");
                if (task != null)
                    task.run(paramContext);
            }
    }
}
