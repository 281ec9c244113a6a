/*
 * Base receiver that routes every broadcast through onReceiveIntent and logs any Exception it
 * throws instead of letting it escape onReceive. onReceive is final, so subclasses implement only
 * onReceiveIntent.
 */
package com.fenrovel.planting.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public abstract class SelrorixBroadcastReceiver extends BroadcastReceiver {
    private Logger logger = LoggerFactory.getLogger(SelrorixBroadcastReceiver.class);

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            this.onReceiveIntent(context, intent);
        } catch (Exception e) {
            logger.error("", e);
        }
    }

    public abstract void onReceiveIntent(Context context, Intent intent);
}
