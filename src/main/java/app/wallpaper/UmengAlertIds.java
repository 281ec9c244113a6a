/*
 * Returns integer values that ResourceLookup.getString gives for named alert and notification
 * strings. Each getter first initializes ResourceLookup with the caller's Context, so any getter
 * can be called on its own with no earlier setup.
 */
package app.wallpaper;

import android.content.Context;

public final class UmengAlertIds {
	public static int getNetworkBreakAlertId(Context context) {
		ResourceLookup.init(context);
		// Each call re-runs init before the lookup, even when an earlier getter already ran it.
		return ResourceLookup.getString("umeng_common_network_break_alert");
	}

	public static int getDownloadFailedId(Context context) {
		ResourceLookup.init(context);
		return ResourceLookup.getString("umeng_common_download_failed");
	}

	public static int getDownloadFinishId(Context context) {
		ResourceLookup.init(context);
		return ResourceLookup.getString("umeng_common_download_finish");
	}

	public static int getPatchFinishId(Context context) {
		ResourceLookup.init(context);
		return ResourceLookup.getString("umeng_common_patch_finish");
	}

	public static int getStartPatchNotificationId(Context context) {
		ResourceLookup.init(context);
		return ResourceLookup.getString("umeng_common_start_patch_notification");
	}
}
