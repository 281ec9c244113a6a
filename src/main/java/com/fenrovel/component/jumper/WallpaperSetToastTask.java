/*
 * Runnable that builds and shows a toast with the web_wallpaper_set_sucessfully string resource
 * through the stored context each time it runs.
 */
package com.fenrovel.component.jumper;

import android.content.Context;

import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class WallpaperSetToastTask implements Runnable {
	private final Context context;

	WallpaperSetToastTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		IntentHelper.makeToast(this.context, R.string.web_wallpaper_set_sucessfully)
				.show();
	}
}
