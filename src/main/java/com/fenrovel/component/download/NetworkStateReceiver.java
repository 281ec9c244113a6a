package com.fenrovel.component.download;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The legacy downloads' connectivity receiver: like NewNetworkStateReceiver, but every
 * NetworkChangeListener in listener hears the debounced change (message 6534, 1500 ms).
 */
public class NetworkStateReceiver extends SelrorixBroadcastReceiver {

	// 1 = wifi, 0 = mobile, -1 = no network
	int networkType = getNetworkType(ProviderRegistry.getContext());
	final List listener = new CopyOnWriteArrayList();
	private Handler handler = new NetworkStateHandler(this, Looper.getMainLooper());

	/**
	 * 1 for Wi-Fi, 0 for mobile data, -1 for no usable network or no context.
	 */
	public static int getNetworkType(Context context) {
		if (context != null) {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (info != null && info.isAvailable()) {
				if (info.getType() == ConnectivityManager.TYPE_WIFI) {
					return 1;
				} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
					return 0;
				}
			}
		}
		return -1;
	}

	@Override
	public final void onReceiveIntent(Context context, Intent intent) {
		int type = getNetworkType(context);
		if (type != networkType) {
			networkType = type;
			handler.removeMessages(6534);
			handler.sendMessageDelayed(handler.obtainMessage(6534), 1500);
		}
	}
}
