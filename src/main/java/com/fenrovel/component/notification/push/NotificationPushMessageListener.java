/*
 * Refreshes server notifications when the push scheduler runs check, logs request and failure
 * stats, and stores the outcome in push preferences. With no network it returns false without
 * fetching and without touching the stored result.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.perference.PushMessagePreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PushHandler;
import app.wallpaper.ServerNotificationHandler;

public class NotificationPushMessageListener extends PushHandler {
    private Logger logger;

    public NotificationPushMessageListener() {
        this.logger = LoggerFactory.getLogger(NotificationPushMessageListener.class);
    }

    @Override
    public final boolean check(Context context) {
        boolean pushResult = false;
        this.logger.info("[NotificationPushMessageListener] running");
        if(!ProviderRegistry.getStatus().isNetworkAvailable()) {
            this.logger.info("[NotificationPushMessageListener] Net not Available,return false");
        }
        else {
            ServerNotificationHandler notificationManager = ServerNotificationHandler.getInstance();
            IUaMap uaMap = UaTracker.creatUaMap();
            uaMap.append("ua_action", "notification");
            UaTracker.log(UaEvent.request_list, uaMap);
            // The boolean from updateFromServer drives both the failure stat and the return value.
            pushResult = notificationManager.updateFromServer(context, true);
            if(!pushResult) {
                uaMap = UaTracker.creatUaMap();
                uaMap.append("ua_action", "notification");
                UaTracker.log(UaEvent.request_list_fail, uaMap);
            }

            this.logger.info("[NotificationPushMessageListener] pushResult={}", Boolean.valueOf(pushResult));
            // The stored result is written on both success and failure, but only after a fetch was
            // attempted, so an offline run keeps the previous stored value.
            PushMessagePreferences.getInstance().setNotificationPushDataResult(pushResult);
        }

        return pushResult;
    }
}
