/*
 * Adapts the system NotificationManager to NotificationSink, so DownloadNotifier can show and
 * cancel progress notifications by id. The manager is fetched once in the constructor using the
 * notification service name, and both calls do nothing if it is null.
 */
package com.fenrovel.component.download;

import android.app.Notification;
import android.app.NotificationManager;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.NotificationSink;
import com.fenrovel.component.provider.ProviderRegistry;

public class NotificationHelper implements NotificationSink {
    private NotificationManager notificationManager;
    private Logger log;

    NotificationHelper() {
        this.log = LoggerFactory.getLogger(NotificationHelper.class);
        this.notificationManager = (NotificationManager)ProviderRegistry.getContext().getSystemService("notification");
    }

    @Override
    public final void cancelNotification(int notificationId) {
        // Any exception while cancelling is logged as a warning and swallowed, so a failed cancel
        // never reaches the caller.
        try {
            if(this.notificationManager != null) {
                this.notificationManager.cancel(notificationId);
            }
        } catch (Exception e) {
            this.log.warn("", e);
        }
    }

    @Override
    public final void showNotification(int notificationId, Notification notification) {
        if(this.notificationManager != null) {
            try {
                this.notificationManager.notify(notificationId, notification);
            } catch (IllegalArgumentException e) {
                this.log.debug("", e);
            }
        }
    }
}
