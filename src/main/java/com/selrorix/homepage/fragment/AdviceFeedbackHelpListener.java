/*
 * Click handler that only calls KeyboardHelper.hideKeyboard(). It reads no view or fragment state,
 * so every click has the same effect.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

import app.wallpaper.KeyboardHelper;

final class AdviceFeedbackHelpListener implements View.OnClickListener {
	final AdviceFeedbackFragment fragment;

	AdviceFeedbackHelpListener(AdviceFeedbackFragment adviceFeedbackFragment) {
		this.fragment = adviceFeedbackFragment;
	}

	@Override
	public final void onClick(View v) {
		KeyboardHelper.hideKeyboard();
	}
}
