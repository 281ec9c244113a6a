/*
 * Opens the com.tencent.mm app and picks the intent from its installed version. Older builds get a
 * VIEW intent for the fallback URL, limited to that package. Other builds get an explicit intent
 * to its LauncherUI activity, carrying the given action.
 */
package com.fenrovel.planting.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.component.provider.ProviderRegistry;

public class WeChatLauncher {
	private static Logger logger = LoggerFactory.getLogger(WeChatLauncher.class);

	public static boolean launchWeChat(String lanucherUI, String alternativeUrl) {
		boolean result = false;
		PackageManager pm = ProviderRegistry.getContext().getPackageManager();
		try {
			// A missing package throws here, and the catch leaves the result false.
			PackageInfo info = pm.getPackageInfo("com.tencent.mm", 0);
			if (info != null) {
				// The URL path is used only when versionCode is below 350 and versionName is not
				// "5.0". For example, code 300 with name "4.5" takes it, but code 300 with name
				// "5.0" does not.
				if ((info.versionCode < 350) && !"5.0".equals(info.versionName)) {
					Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(alternativeUrl));
					it.setPackage("com.tencent.mm");
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					IntentHelper.startAppActivityUnchecked(it);
					result = true;
				} else {
					Intent it = new Intent(lanucherUI);

					String component = "com.tencent.mm";
					String cls = "com.tencent.mm.ui.LauncherUI";
					it.setClassName(component, cls);
					it.putExtra("LauncherUI_From_Biz_Shortcut", true);

					// Intent.FLAG_ACTIVITY_CLEAR_TOP表示如果发现有对应Acitivity在同个Task中，则把该Activity上面的其他Activity都关掉。
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					IntentHelper.startAppActivityUnchecked(it);
					result = true;
				}
			}
		} catch (Exception e) {
			logger.error("", e);
		}
		// The result is true only if the start call returned without throwing; it does not confirm
		// that an activity actually opened.
		return result;
	}
}
