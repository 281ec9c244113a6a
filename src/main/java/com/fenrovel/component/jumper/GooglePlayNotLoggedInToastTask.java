/*
 * Runnable that builds and shows a toast with the google_play_not_login string resource through
 * the stored context each time it runs.
 */
package com.fenrovel.component.jumper;

import android.content.Context;

import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class GooglePlayNotLoggedInToastTask implements Runnable {
	private final Context context;

	GooglePlayNotLoggedInToastTask(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		IntentHelper.makeToast(context, R.string.google_play_not_login)
				.show();
	}
}
