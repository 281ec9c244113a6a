/*
 * Starts another installed app by package name, or opens a URL in a viewing activity, through
 * IntentHelper. The two launch methods share getLaunchIntent, which returns null when the package
 * manager has no launch intent or the lookup throws. launchAppSafely then does nothing, while
 * launchAppOrFallback hands the package name to GooglePlayJumper instead. Failures are logged
 * rather than thrown, except where launchAppOrFallback starts an activity outside any try.
 */
package com.fenrovel.component.jumper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.planting.utils.IntentHelper;

public class AppJumper {
    private static Logger log = LoggerFactory.getLogger(AppJumper.class);

	public static void launchAppSafely(Context context, String pkName) {
		try{
			Intent i = getLaunchIntent(context, pkName);
			if (null != i) {
				
				// The new-task flag is needed because the start does not go through an Activity
				// context.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				IntentHelper.startAppActivityUnchecked(i);
			}
		}catch (Exception e) {
			log.error("",e);
		}

	}
	
	public static void launchAppOrFallback(Context context, String pkName) {
		Intent intent = getLaunchIntent(context, pkName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			IntentHelper.startAppActivityUnchecked(intent);
		} else {
			// A null intent covers both an app that is not installed and a lookup that threw,
			// since getLaunchIntent catches its own errors.
			GooglePlayJumper.jump(context, pkName, null);
		}
	}
	
	public static void openUrl(Context context, String Url){
		try{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(Url));
			// The context is only checked here, not passed on, so a null context skips the start.
			if (null != context) {
				IntentHelper.startAppActivityUnchecked(intent);
			}
		}catch (Exception e) {
			log.error("",e);
		}
	}
	
	/**
	 * A null context makes the call throw, which is logged, and null is returned.
	 */
	private static Intent getLaunchIntent(Context context, String pkName) {
		Intent intent = null;
		try {
			log.info("[OpenAppJumper] running. pkName : "+pkName);
			intent = context.getPackageManager().getLaunchIntentForPackage(pkName);
			log.info("[OpenAppJumper] intent" + intent);
		} catch (Exception e) {
			log.error("", e);
		}

		return intent;
	}
}
