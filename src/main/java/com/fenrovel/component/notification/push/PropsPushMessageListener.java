/*
 * Refreshes flash content from the server only when the push_flash_props function is enabled and
 * the network is available, logging request and failure stats around the fetch. With the flag off
 * it returns false silently, without even the running log line.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.util.function.Function;

import app.wallpaper.FlashContentManager;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PushHandler;

public class PropsPushMessageListener extends PushHandler {
    private Logger logger;

    public PropsPushMessageListener() {
        this.logger = LoggerFactory.getLogger(PropsPushMessageListener.class);
    }

    @Override
    public final boolean check(Context context) {
        boolean result = false;
        if(Function.push_flash_props.isEnable()) {
            this.logger.info("[PropsPushMessageListener] running");
            if(!ProviderRegistry.getStatus().isNetworkAvailable()) {
                this.logger.info("[PropsPushMessageListener] Net not Available,return false");
            }
            else {
                FlashContentManager flashContentManager = FlashContentManager.getInstance();
                IUaMap uaMap = UaTracker.creatUaMap();
                uaMap.append("ua_action", "flash_content");
                UaTracker.log(UaEvent.request_list, uaMap);
                // The flash manager's result is returned as-is, so false covers a disabled flag,
                // no network and a failed fetch alike.
                result = flashContentManager.updateFromServer(context, true);
                if(!result) {
                    uaMap = UaTracker.creatUaMap();
                    uaMap.append("ua_action", "flash_content");
                    UaTracker.log(UaEvent.request_list_fail, uaMap);
                }
            }
        }

        return result;
    }
}
