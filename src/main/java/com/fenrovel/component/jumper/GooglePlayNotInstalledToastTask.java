/*
 * Runnable that builds and shows a toast with the google_play_not_install string resource through
 * the stored context each time it runs.
 */
package com.fenrovel.component.jumper;

import android.content.Context;

import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class GooglePlayNotInstalledToastTask implements Runnable {
	private final Context context;

	GooglePlayNotInstalledToastTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		IntentHelper.makeToast(context,
				R.string.google_play_not_install).show();
	}
}
