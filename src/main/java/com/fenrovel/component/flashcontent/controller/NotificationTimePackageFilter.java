/*
 * Decides whether the next pending server notification may be shown now. It peeks at the
 * notification without removing it. A "timing" notification is always ready. Any other type must
 * wait until the time since the last shown notification reaches its own invalid-time limit.
 */
package com.fenrovel.component.flashcontent.controller;

import android.content.Context;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.ServerNotificationHandler;
import app.wallpaper.StringUtils;

import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.component.perference.NotificationPreference;

public class NotificationTimePackageFilter {

    private static Logger logger = LoggerFactory.getLogger(NotificationTimePackageFilter.class);

    /**
     * Synchronized on the instance, and returns false when nothing is pending.
     */
    public final synchronized boolean isTimeReady(Context context) {
        boolean flag = false;
        NotificationData obj = (NotificationData) ServerNotificationHandler.getInstance().peek(context);
        if (obj != null) {
            if ("timing".equals(obj.getTimeType())) {
                logger.info("[NotificationTimePackageFilter]  type is timing,return true");
                flag = true;
            } else {
                logger.info("[NotificationTimePackageFilter]  type is common");
                long lastShowTime = NotificationPreference.getInstance().getShowTime();
                long nowTime = System.currentTimeMillis();
                // A missing or unparsable limit falls back to 0, which passes whenever the clock
                // has not gone backwards. For example, a notification last shown 10000 ms ago
                // gives false with a limit of 60000 and true with a limit of 5000.
                long limit = StringUtils.parseLongOr(obj.getInvalidTime(), 0L);
                if ((nowTime - lastShowTime) >= limit) {
                    logger.info("[NotificationTimePackageFilter]  time ready .return true;");
                    flag = true;
                } else {
                    logger.warn("[NotificationTimePackageFilter]  time not ready .return false");
                    flag = false;
                }
            }
        }
        return flag;
    }
}
