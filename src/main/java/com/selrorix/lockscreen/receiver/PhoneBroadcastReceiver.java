package com.selrorix.lockscreen.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Moves the lock screen out of the way when a call rings or is answered, so the call screen shows.
 */
public class PhoneBroadcastReceiver extends SelrorixBroadcastReceiver {
    private Logger log = LoggerFactory.getLogger(PhoneBroadcastReceiver.class);

    public final void register(Context context) {
        context.registerReceiver(this, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    public final void unregister(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            log.warn(e);
        }
    }

    @Override
    public final void onReceiveIntent(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        log.info("phone state:{}", state);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state) || TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            ProviderRegistry.getLockscreen().moveToBackIfTop();
        }
    }
}
