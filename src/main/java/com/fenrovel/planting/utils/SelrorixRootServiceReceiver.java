/*
 * Broadcast receiver bound to a SelrorixRootService. Any intent it receives, whatever its action,
 * is logged and then stops that service.
 */
package com.fenrovel.planting.utils;

import android.content.Context;
import android.content.Intent;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

final class SelrorixRootServiceReceiver extends SelrorixBroadcastReceiver {
    final SelrorixRootService service;

    SelrorixRootServiceReceiver(SelrorixRootService service) {
        this.service = service;
    }

    @Override
    public final void onReceiveIntent(Context context, Intent intent) {
        Logger logger = LoggerFactory.getLogger("SelrorixRootService");
        if (logger != null) {
            logger.debug("onReceive={}", intent != null ? intent.getAction() : "null");
        }
        // The intent is read only for logging, so a null intent still stops the service.
        this.service.stopSelf();
    }
}
