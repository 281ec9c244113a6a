/*
 * Names the push content types and offers a checkNetwork hook that asks NetworkUtil for
 * connectivity and returns in both outcomes.
 */
package com.fenrovel.component.provider.abs;

import com.fenrovel.planting.utils.NetworkUtil;

public abstract class AbstractPushController {
    public static enum PushContentType {
        wallpaper_recommended, advertise, flash, notification, curl, cash_slide
    }

    public void checkNetwork() {
        if (!NetworkUtil.getInstance().canConnectNetwork()) {
            return;
        }
    }
}
