/*
 * Refreshes private messages from the server when the push scheduler runs check, with the same
 * network guard and the same request and failure stats as the comment and designer-works
 * listeners. Only a successful updateFromServer call with the network available yields true.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PrivateMessageHandler;
import app.wallpaper.PushHandler;

public class PanelPrivateMessagePushMessageListener extends PushHandler {
    private Logger logger;

    public PanelPrivateMessagePushMessageListener() {
        this.logger = LoggerFactory.getLogger(PanelPrivateMessagePushMessageListener.class);
    }

    @Override
    public final boolean check(Context context) {
        this.logger.info("[PanelPrivateMessageListener] running");
        boolean result = false;
        if(!ProviderRegistry.getStatus().isNetworkAvailable()) {
            this.logger.info("[PanelPrivateMessageListener] Net not Available,return false");
        }
        else {
            // The failure event gets a freshly created uaMap instead of reusing the request map,
            // so the two stat events carry separate maps with the same ua_action value.
            PrivateMessageHandler privateMessageHandler = PrivateMessageHandler.getInstance();
            IUaMap uaMap = UaTracker.creatUaMap();
            uaMap.append("ua_action", "local_private_message");
            UaTracker.log(UaEvent.request_list, uaMap);
            result = privateMessageHandler.updateFromServer(context, true);
            if(!result) {
                uaMap = UaTracker.creatUaMap();
                uaMap.append("ua_action", "local_private_message");
                UaTracker.log(UaEvent.request_list_fail, uaMap);
            }
        }

        return result;
    }
}
