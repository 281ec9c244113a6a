/*
 * Builds notifications from a pending intent, two texts and up to three bitmaps, and supplies the
 * enter and exit animation resources.
 */
package com.selrorix.plugin.module;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;

public interface NotificationFactory {

    Notification buildNotification(PendingIntent pendingIntent, String tickerText, String content,
            Bitmap left, Bitmap right, Bitmap backgroud);

    int getEnterAnimation();

    int getExitAnimation();
}
