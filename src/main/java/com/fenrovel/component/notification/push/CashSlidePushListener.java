/*
 * Handles a cash-slide push. With any network it refreshes the list from the server and records UA
 * events, but it also downloads everything only on WiFi. check returns true only when that
 * download step is reached, and every other path returns false.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

import app.wallpaper.CashSlideHandler;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PushHandler;

public class CashSlidePushListener extends PushHandler {

    private Logger log = LoggerFactory.getLogger(CashSlidePushListener.class);

    @Override
	public final boolean check(Context context) {
        log.info("running start");
        if (ProviderRegistry.getStatus().isNetworkAvailable()) {
            log.info("updateFromServer start");
            IUaMap map = UaTracker.creatUaMap();
            map.append("ua_action", "cashslide");
            UaTracker.log(UaEvent.request_list, map);
            // A failed update is only recorded as request_list_fail. The method still goes on to
            // the WiFi check and may still download.
            if (!CashSlideHandler.getInstance().updateFromServer(context, true)) {
                IUaMap map2 = UaTracker.creatUaMap();
                map2.append("ua_action", "cashslide");
                UaTracker.log(UaEvent.request_list_fail, map2);
            }
            log.info("updateFromServer end");
            // For example, on APN_NET the list is refreshed, nothing is downloaded and false is
            // returned.
            if (ProviderRegistry.getStatus().getNetStatus() != IStatusProvider.NetStatus.APN_WIFI) {
                log.info("[CashSlidePushMessageListener] enabled is false,return false");
                return false;
            }
            log.info(" downloadAll start");
            CashSlideHandler.getInstance().downloadAll(context, true);
            log.info(" downloadAll end");
            log.info("running end");
            return true;
        }
        log.info("Net not Available,return false");
        return false;
    }
}
