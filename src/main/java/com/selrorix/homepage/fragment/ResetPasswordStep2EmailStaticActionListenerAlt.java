package com.selrorix.homepage.fragment;

import android.view.View;

final class ResetPasswordStep2EmailStaticActionListenerAlt implements View.OnClickListener {
	final ResetPasswordStep2ForEmailFragment fragment;

	ResetPasswordStep2EmailStaticActionListenerAlt(ResetPasswordStep2ForEmailFragment resetPasswordStep2ForEmailFragment) {
		this.fragment = resetPasswordStep2ForEmailFragment;
	}

	@Override
	public final void onClick(View v) {
		// Calls the same static goToLogin as ResetPasswordStep2EmailStaticActionListener; the
		// fragment reference is not used.
		ResetPasswordStep2ForEmailFragment.goToLogin();
	}
}
