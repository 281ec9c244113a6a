/*
 * Builds a custom-view notification from the quarter layout: a left image (bitmap or default
 * icon), title, description, an optional right image and an optional background. The notification
 * opens the given pending intent and cancels itself when tapped. The factory also names the
 * slide-in-left and slide-out-right animations.
 */
package com.selrorix.plugin.module;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.widget.RemoteViews;

import com.selrorix.R;

final class QuarterNotificationScheme implements NotificationFactory {
    @Override
    public final int getEnterAnimation() {
        return R.anim.selrorix_slide_in_left;
    }

    @Override
    @SuppressLint({"NewApi"})
    public final Notification buildNotification(PendingIntent pendingIntent, String tickerText, String content,
                                          Bitmap left, Bitmap right, Bitmap backgroud) {
        Notification notification = new Notification();
        notification.icon = R.drawable.selrorix_logo;
        notification.tickerText = tickerText;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.contentIntent = pendingIntent;
        RemoteViews remoteViews;
        // Precondition: PluginManager.appContext must already be set by initProcessInfo, since it
        // is read here directly.
        remoteViews = new RemoteViews(PluginManager.appContext.getPackageName(), R.layout.selrorix_quarter_notification);
        // Without a left bitmap the image falls back to the drawable icon resource.
        if (left != null) {
            PluginManager.logger.info("[QuarterDisplayScheme] letf!=null");
            remoteViews.setImageViewBitmap(R.id.image_left, left);
        } else {
            PluginManager.logger.info("[QuarterDisplayScheme] letf==null");
            remoteViews.setImageViewResource(R.id.image_left, R.drawable.icon);
        }
        remoteViews.setTextViewText(R.id.title, tickerText);
        remoteViews.setTextViewText(R.id.description, content);
        // Without a right bitmap the right image is left as the layout defines it.
        if (right != null) {
            PluginManager.logger.info("[QuarterDisplayScheme] right!=null");
            remoteViews.setImageViewBitmap(R.id.image_right, right);
        }
        // Black text is applied only together with a background bitmap; without one, the layout's
        // own text colours stay.
        if (backgroud != null) {
            PluginManager.logger.info("[QuarterDisplayScheme] background!=null");
            remoteViews.setImageViewBitmap(R.id.image_background, backgroud);
            remoteViews.setTextColor(R.id.title, Color.BLACK);
            remoteViews.setTextColor(R.id.description, Color.BLACK);
        }
        notification.contentView = remoteViews;
        // From API 11 the pending intent becomes the click template of the relativelayout view;
        // older releases get setLatestEventInfo with the same texts and intent.
        if (Build.VERSION.SDK_INT >= 11) {
            remoteViews.setPendingIntentTemplate(R.id.relativelayout, pendingIntent);
        } else {
            notification.setLatestEventInfo(PluginManager.appContext, tickerText, content, pendingIntent);
        }
        return notification;
    }

    @Override
    public final int getExitAnimation() {
        return R.anim.selrorix_slide_out_right;
    }
}
