package com.selrorix.homepage.fragment;

import android.view.View;

import app.wallpaper.KeyboardHelper;

final class LoginBackClickListener implements View.OnClickListener {
	final LoginFragment fragment;

	LoginBackClickListener(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The keyboard of the user name and password fields is closed before going back.
		KeyboardHelper.hideKeyboard();
	}
}
