package com.selrorix.homepage.fragment;

import android.view.View;

import app.wallpaper.KeyboardHelper;

final class AboutSelrorixHelpListener implements View.OnClickListener {
	final AboutSelrorixFragment fragment;

	AboutSelrorixHelpListener(AboutSelrorixFragment aboutSelrorixFragment) {
		this.fragment = aboutSelrorixFragment;
	}

	@Override
	public final void onClick(View v) {
		// Hides the keyboard and leaves the page; the fragment is not used.
		KeyboardHelper.hideKeyboard();
	}
}
