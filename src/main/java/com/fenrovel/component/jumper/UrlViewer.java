/*
 * Opens a URL with whatever app handles a VIEW intent for it, in a new task; any exception is
 * logged and not thrown.
 */
package com.fenrovel.component.jumper;

import android.content.Intent;
import android.net.Uri;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.planting.utils.IntentHelper;

public class UrlViewer {
	private static Logger log = LoggerFactory.getLogger(UrlViewer.class);

	public static void openUrl(String url) {
		try {
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			IntentHelper.startAppActivityUnchecked(intent);
		} catch (Exception e) {
			log.warn("", e);
		}
	}
}
