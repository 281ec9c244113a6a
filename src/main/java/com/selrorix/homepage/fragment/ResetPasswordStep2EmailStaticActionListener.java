package com.selrorix.homepage.fragment;

import android.view.View;

final class ResetPasswordStep2EmailStaticActionListener implements View.OnClickListener {
	final ResetPasswordStep2ForEmailFragment fragment;

	ResetPasswordStep2EmailStaticActionListener(ResetPasswordStep2ForEmailFragment resetPasswordStep2ForEmailFragment) {
		this.fragment = resetPasswordStep2ForEmailFragment;
	}

	@Override
	public final void onClick(View v) {
		// goToLogin is static, so this click never uses the held fragment.
		ResetPasswordStep2ForEmailFragment.goToLogin();
	}
}
