/*
 * Resolves integer ids by resource name through ResourceLookup.getId for the progress text,
 * progress bar, title, continue and cancel names. As in UmengAlertIds, every getter initializes
 * ResourceLookup with the given Context before the lookup.
 */
package app.wallpaper;

import android.content.Context;

public final class UmengNotificationIds {
	public static int getProgressTextId(Context context) {
		ResourceLookup.init(context);
		return ResourceLookup.getId("umeng_common_progress_text");
	}

	public static int getProgressBarId(Context context) {
		ResourceLookup.init(context);
		return ResourceLookup.getId("umeng_common_progress_bar");
	}

	public static int getTitleId(Context context) {
		ResourceLookup.init(context);
		return ResourceLookup.getId("umeng_common_title");
	}

	public static int getRichContinueId(Context context) {
		ResourceLookup.init(context);
		return ResourceLookup.getId("umeng_common_rich_notification_continue");
	}

	public static int getRichCancelId(Context context) {
		ResourceLookup.init(context);
		return ResourceLookup.getId("umeng_common_rich_notification_cancel");
	}
}
