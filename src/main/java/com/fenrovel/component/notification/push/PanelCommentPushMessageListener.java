/*
 * Refreshes local comments from the server for the push scheduler, logging a request_list stat
 * before the fetch and request_list_fail if the fetch returns false. When offline it returns false
 * without fetching or logging stats.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

import app.wallpaper.LocalCommentManager;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PushHandler;

public class PanelCommentPushMessageListener extends PushHandler {
    private Logger logger;

    public PanelCommentPushMessageListener() {
        this.logger = LoggerFactory.getLogger(PanelCommentPushMessageListener.class);
    }

    @Override
    public final boolean check(Context context) {
        this.logger.info("[PanelPushCommentListener] running");
        boolean result = false;
        if(!ProviderRegistry.getStatus().isNetworkAvailable()) {
            this.logger.info("[PanelPushCommentListener] Net not Available,return false");
        }
        else {
            LocalCommentManager commentManager = LocalCommentManager.getInstance();
            IUaMap uaMap = UaTracker.creatUaMap();
            uaMap.append("ua_action", "local_comment");
            UaTracker.log(UaEvent.request_list, uaMap);
            // The comment manager's flag is passed straight back, so true means the fetch
            // succeeded, while false covers both a failed fetch and no network.
            result = commentManager.updateFromServer(context, true);
            if(!result) {
                uaMap = UaTracker.creatUaMap();
                uaMap.append("ua_action", "local_comment");
                UaTracker.log(UaEvent.request_list_fail, uaMap);
            }
        }

        return result;
    }
}
