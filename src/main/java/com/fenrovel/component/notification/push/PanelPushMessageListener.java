/*
 * Refreshes panel content through the notification provider's panel loader, logging a request stat
 * and, on failure, a failure stat.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PushHandler;

public class PanelPushMessageListener extends PushHandler {
    private Logger logger;

    public PanelPushMessageListener() {
        this.logger = LoggerFactory.getLogger(PanelPushMessageListener.class);
    }

    @Override
    public final boolean check(Context context) {
        // result is never changed, so check returns true even when updateFromServer fails. A
        // failure shows up only through the request_list_fail stat.
        boolean result = true;
        this.logger.info("[PanelPushMessageListener] running start");
        this.logger.info("[PanelPushMessageListener] updateFromServer start");
        IUaMap uaMap = UaTracker.creatUaMap();
        uaMap.append("ua_action", "panel");
        UaTracker.log(UaEvent.request_list, uaMap);
        // Unlike the other listeners, no network check comes before this request.
        if(!ProviderRegistry.getNotification().getPanelProvider().updateFromServer(context, true)) {
            uaMap = UaTracker.creatUaMap();
            uaMap.append("ua_action", "panel");
            UaTracker.log(UaEvent.request_list_fail, uaMap);
        }

        this.logger.info("[PanelPushMessageListener] updateFromServer end");
        this.logger.info("[PanelPushMessageListener] running end");
        return result;
    }
}
