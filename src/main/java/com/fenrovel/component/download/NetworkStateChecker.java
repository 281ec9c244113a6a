/*
 * Implements NetworkTypeProvider by delegation. The network type comes from NetworkStateReceiver's
 * static lookup and connectivity from NewNetworkStateReceiver.isNetworkConnected. Each constructed
 * instance also registers its own NetworkStateReceiver for connectivity-change broadcasts.
 */
package com.fenrovel.component.download;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fenrovel.component.provider.ProviderRegistry;

public final class NetworkStateChecker implements NetworkTypeProvider {
	private NetworkStateReceiver receiver;

	NetworkStateChecker() {
		this.receiver = new NetworkStateReceiver();

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		ProviderRegistry.getContext().registerReceiver(this.receiver,
				intentFilter);
	}

	@Override
	public final int getNetworkType() {
		return NetworkStateReceiver.getNetworkType(ProviderRegistry.getContext());
	}

	@Override
	public final boolean isNetworkConnected(Context context) {
		return NewNetworkStateReceiver.isNetworkConnected(context);
	}
}
