/*
 * Opens a package's page in the Play Store app when that app is installed and the user is logged
 * in. If the store app is absent, it falls back to downloading from the given URL, or posts a
 * not-installed toast when there is no URL. Opening the store also writes a time file and logs an
 * enter_download_center event. All failures are logged, never thrown.
 */
package com.fenrovel.component.jumper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StateControl;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.wallpaper.support.WallpaperFiles;

import java.util.Iterator;

public class GooglePlayJumper {
	private static Logger log = LoggerFactory.getLogger(GooglePlayJumper.class);

	public static void jump(Context context, String packageId, String download_url) {
		try {
			PackageManager packageManager = context.getPackageManager();
			Iterator<PackageInfo> iterator = packageManager
					.getInstalledPackages(0).iterator();
			boolean appAvilible = false;
			// Linear scan of installed packages for com.android.vending that stops at the first
			// match.
			while (true) {
				if (iterator.hasNext()) {
					String packageName = iterator.next().packageName;
					if (packageName.equals("com.android.vending")) {
						appAvilible = true;
						break;
					}
				} else {
					break;
				}
			}
			if (appAvilible) {
				// With the store present but no package id, nothing happens, not even the URL
				// fallback.
				if (StringUtils.isEmpty(packageId)) {
					return;
				} else {
					StateControl stateControl = ProviderRegistry.getUI().getStateControl();
					try {
						// When StateControl reports not logged in, only a toast is posted to the
						// main thread and the store is not opened.
						if (!stateControl.isLoggedIn()) {
							Handler handler = new Handler(Looper.getMainLooper());
							handler.post(new GooglePlayNotLoggedInToastTask(context));
							return;
						}
						String uri = "market://details?id=" + packageId;
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
						// The explicit component sends the intent to the Play Store app rather
						// than to any handler of market: links.
						intent.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.MainActivity"));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						IntentHelper.startAppActivityUnchecked(intent);
						// The time file and stat event happen only if starting the activity did
						// not throw.
						WallpaperFiles.writeTimeFile(context);
						IUaMap append = UaTracker.creatUaMap();
						append.append("jump_to", "google_play");
						UaTracker.log(UaEvent.enter_download_center, append);
					} catch (Throwable e) {
						log.warn("google_play", e);
					}
				}
			} else {
				if (!StringUtils.isEmpty(download_url)) {
					// jump2 launches the app if it is installed, and otherwise downloads the URL.
					DownloadManagerJumper.jump2(context, packageId, download_url);
				} else {
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new GooglePlayNotInstalledToastTask(context));
					return;
				}
			}

		} catch (Exception e) {
			log.warn("", e);
		}
	}
}
