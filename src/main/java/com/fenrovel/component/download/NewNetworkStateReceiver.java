/*
 * Tracks whether the device is on wifi, mobile data or offline, and reports a change through a
 * delayed message on a main-looper handler. The constructor seeds networkType from the active
 * network. onReceiveIntent recomputes it on each broadcast and calls scheduleNetworkChange only
 * when the value differs, and that method keeps at most one message pending. The static helpers
 * answer connectivity questions for any context without needing an instance.
 */
package com.fenrovel.component.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.TaskFlags;
import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;

@SuppressLint("HandlerLeak")
public class NewNetworkStateReceiver extends SelrorixBroadcastReceiver {
	private Logger log = LoggerFactory.getLogger(NewNetworkStateReceiver.class);
	// 1 = wifi, 0 = mobile, -1 = no network
	int networkType = 0;
	TaskFlags listener;
	/**
	 * Created with the main looper, so the delayed change messages are handled on the main thread.
	 */
	private Handler handler = new NewNetworkStateHandler(this, Looper.getMainLooper());

	NewNetworkStateReceiver() {
		Context ctx = ProviderRegistry.getContext();
		NetworkInfo activeNetInfo = null;
		// Starts at -1, so a null context, no active network, an unavailable network or a type
		// other than wifi or mobile all end as -1.
		int type = -1;
		if (ctx != null) {
			ConnectivityManager conn = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetInfo = conn.getActiveNetworkInfo();
			if (activeNetInfo != null && activeNetInfo.isAvailable()) {
				type = activeNetInfo.getType();
			}
		}
		if (type == ConnectivityManager.TYPE_WIFI) {
			networkType = 1;
		} else if (type == ConnectivityManager.TYPE_MOBILE) {
			networkType = 0;
		} else {
			networkType = -1;
		}
	}

	/**
	 * Returns false for a null context or no active network; otherwise it returns the active
	 * network's connected state.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isConnected();
			}
		}

		return false;
	}

	/**
	 * Checks the mobile network itself, whether or not it is the active one; false for a null
	 * context or no mobile network info.
	 */
	public static boolean isMobileConnected(Context context) {
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			@SuppressWarnings("deprecation")
			NetworkInfo mNetworkInfo = cm
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mNetworkInfo != null) {
				return mNetworkInfo.isConnected();
			}
		}
		return false;
	}

	@Override
	public final void onReceiveIntent(Context context, Intent intent) {
		this.log.debug("[doReceive(..)] [intent:{}]", intent);

		ConnectivityManager conn = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Wifi is tested first, so when wifi and mobile are both connected the type becomes 1.
		NetworkInfo.State wifiState = wifiInfo != null && wifiInfo
				.isConnected() ? NetworkInfo.State.CONNECTED
				: NetworkInfo.State.DISCONNECTED;
		if (wifiState == NetworkInfo.State.CONNECTED) {
			// Comparing before assigning means repeated broadcasts for the same state schedule
			// nothing; two wifi broadcasts in a row give one message.
			if (networkType != 1) {
				networkType = 1;
				this.scheduleNetworkChange();
			}
		} else {
			NetworkInfo mobileInfo = conn
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileInfo != null && mobileInfo.isConnected()) {
				if (networkType != 0) {
					networkType = 0;
					this.scheduleNetworkChange();
				}
			} else {
				if (networkType != -1) {
					networkType = -1;
					this.scheduleNetworkChange();
				}
			}
		}
	}

	// Only the last change within the delay is delivered to the handler
	private void scheduleNetworkChange() {
		int NETWORK_CHANGED = 6534;
		// Because any pending message is removed first, switching from wifi to none to mobile
		// within 1.5 seconds yields one message, sent 1500 ms after the last change.
		if (handler.hasMessages(NETWORK_CHANGED)) {
			handler.removeMessages(NETWORK_CHANGED);
		}
		Message message = handler.obtainMessage(NETWORK_CHANGED);
		handler.sendMessageDelayed(message, 1500);
	}

	public final void setListener(TaskFlags listener) {
		this.listener = listener;
	}
}
