/*
 * Registers a NewNetworkStateReceiver for connectivity broadcasts as soon as it is built, using
 * ProviderRegistry's context. It then passes listener setup and connectivity queries on to that
 * receiver.
 */
package com.fenrovel.component.download;

import android.content.Context;
import android.content.IntentFilter;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.TaskFlags;
import com.fenrovel.component.provider.impl.TaskStarter;

public final class NetworkStateMonitor implements TaskStarter {

    private NewNetworkStateReceiver networkReceiver;

    public NetworkStateMonitor() {
        this.networkReceiver = new NewNetworkStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Needs ProviderRegistry's context to be set before construction.
        ProviderRegistry.getContext().registerReceiver(this.networkReceiver, intentFilter);
    }

    @Override
    public final void setListener(TaskFlags taskFlags) {
        this.networkReceiver.setListener(taskFlags);
    }

    @Override
    public final boolean isNetworkConnected(Context context) {
        return NewNetworkStateReceiver.isNetworkConnected(context);
    }
}
