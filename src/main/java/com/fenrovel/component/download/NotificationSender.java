/*
 * Shows and cancels system notifications by id through the NotificationManager taken from
 * ProviderRegistry's context. If there is no manager, both calls do nothing.
 */
package com.fenrovel.component.download;

import android.app.Notification;
import android.app.NotificationManager;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.NotificationHelper;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class NotificationSender implements NotificationHelper {

    /**
     * Obtained once, when the object is built.
     */
    private NotificationManager notificationManager = ((NotificationManager) ProviderRegistry.getContext().getSystemService("notification"));
    private Logger log = LoggerFactory.getLogger(NotificationSender.class);

    @Override
    public final void cancelNotification(int i) {
        try {
            if (this.notificationManager != null) {
                this.notificationManager.cancel(i);
            }
        } catch (Exception e) {
            // Any exception from cancel is logged at warn level and not thrown.
            this.log.warn("", e);
        }
    }

    @Override
    public final void showNotification(int i, Notification notification) {
        if (this.notificationManager != null) {
            try {
                this.notificationManager.notify(i, notification);
            } catch (IllegalArgumentException e) {
                this.log.info("", e);
            }
        }
    }
}
