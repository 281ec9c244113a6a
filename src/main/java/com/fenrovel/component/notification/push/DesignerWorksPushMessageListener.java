/*
 * Refreshes designer-works content from the server when the push scheduler calls check, and
 * records the attempt in usage stats. With no network it returns false without fetching. Otherwise
 * it logs a request_list event before the fetch, and a request_list_fail event afterwards if the
 * fetch returns false.
 */
package com.fenrovel.component.notification.push;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

import app.wallpaper.DesignerWorksHandler;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PushHandler;

public class DesignerWorksPushMessageListener extends PushHandler {
    private Logger logger;

    public DesignerWorksPushMessageListener() {
        this.logger = LoggerFactory.getLogger(DesignerWorksPushMessageListener.class);
    }

    @Override
    public final boolean check(Context context) {
        this.logger.info("[DesignerWorksMessageListener] running");
        boolean result = false;
        if(!ProviderRegistry.getStatus().isNetworkAvailable()) {
            this.logger.info("[DesignerWorksMessageListener] Net not Available,return false");
        }
        else {
            DesignerWorksHandler designerWorksHandler = DesignerWorksHandler.getInstance();
            IUaMap uaMap = UaTracker.creatUaMap();
            uaMap.append("ua_action", "local_designer_works_type");
            UaTracker.log(UaEvent.request_list, uaMap);
            // The fetch result becomes the return value, so a failed update reports false to the
            // caller just as the offline case does.
            result = designerWorksHandler.updateFromServer(context, true);
            if(!result) {
                uaMap = UaTracker.creatUaMap();
                uaMap.append("ua_action", "local_designer_works_type");
                UaTracker.log(UaEvent.request_list_fail, uaMap);
            }
        }

        return result;
    }
}
