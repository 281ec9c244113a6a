/*
 * Forwards the new-wallpaper broadcast to CurlWindowManager, which has any shown curl window start
 * a flip on the UI thread. Intents with other actions are ignored.
 */
package com.selrorix.ui.curl.isolate;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;

import app.wallpaper.LoggerFactory;

final class WallpaperNotifyReceiver extends SelrorixBroadcastReceiver {
	@Override
	public void onReceiveIntent(Context context, Intent intent) {
		String action = intent.getAction();
		// Putting the constant first keeps a null action from throwing.
		if (("com.selrorix.Isolate.notifyhasnewwallpaper".equals(action))) {
			LoggerFactory.getLogger(CurlWindowManager.class).info("=============isolate floatCurlWin.notifyHasNewWallpaper ");
			CurlWindowManager.notifyNewWallpaper();
		}
	}
}
