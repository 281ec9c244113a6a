package com.fenrovel.component.jumper;

import android.content.Context;

import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class DownloadManagerJumper$3 implements Runnable {
	private final Context context;

	DownloadManagerJumper$3(Context context) {
		this.context = context;
	}

	@Override
	public final void run() {
		IntentHelper.makeToast(this.context, R.string.web_wallpaper_set_sucessfully)
				.show();
	}
}
