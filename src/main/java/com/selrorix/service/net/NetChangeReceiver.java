package com.selrorix.service.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Registered by the ui module for connectivity changes; each one is handed to
 * IUIProvider.onNetworkChanged.
 */
public class NetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ProviderRegistry.getUI().onNetworkChanged(context);
    }
}
