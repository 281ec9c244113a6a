package com.fenrovel.component.provider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the module sync broadcasts (action.com.selrorix.provider.sync) that
 * ProviderRegistry.initialize registers it for.
 */
public class ProviderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ProviderStatusSync.syncProviderStatus(intent);
    }
}
