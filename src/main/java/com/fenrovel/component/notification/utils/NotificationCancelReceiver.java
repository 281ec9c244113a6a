/*
 * Handles the broadcast for a cancelled notification. It reads the notification_id extra, then on
 * a ThreadHelper worker marks that id clicked in ServerNotificationHandler, tells the panel its
 * notifications changed, and logs a clear_notification stat carrying the id.
 */
package com.fenrovel.component.notification.utils;

import android.content.Context;
import android.content.Intent;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.ServerNotificationHandler;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;

public class NotificationCancelReceiver extends SelrorixBroadcastReceiver {
    private Logger logger = LoggerFactory.getLogger(NotificationCancelReceiver.class);

    @Override
    public final void onReceiveIntent(Context context, Intent intent) {
        try {
            // A missing extras bundle makes getExtras() null, so the NullPointerException lands in
            // the catch below; a bundle without the key yields null and nothing runs.
            final String notificationId = intent.getExtras().getString("notification_id");
            if(notificationId != null) {
                this.logger.info("[NotificationCancelReceiver ] notification cancel ,ID : " + notificationId);
                // Exceptions thrown inside this Runnable happen on another thread and are not
                // caught by the catch below.
                ThreadHelper.getInstance().execute(new Runnable() {
                    @Override
                    public final void run() {
                        ServerNotificationHandler.getInstance().markClicked(ProviderRegistry.getContext(), notificationId);
                        ProviderRegistry.getPanel().notifyPanelNotificationChanged(false);
                        IUaMap map = UaTracker.creatUaMap().append("id", notificationId);
                        UaTracker.log(UaEvent.clear_notification, map);
                    }
                });
            }
        }catch(Exception e) {
            this.logger.error("", e);
        }
    }
}
