package com.selrorix.homepage.fragment;

import android.view.View;

final class ResetPasswordStep3EmailClickListener implements View.OnClickListener {
	final ResetPasswordStep3ForEmailFragment fragment;

	ResetPasswordStep3EmailClickListener(ResetPasswordStep3ForEmailFragment resetPasswordStep3ForEmailFragment) {
		this.fragment = resetPasswordStep3ForEmailFragment;
	}

	@Override
	public final void onClick(View v) {
		// goToLogin is static, so this listener's fragment field is never read.
		ResetPasswordStep3ForEmailFragment.goToLogin();
	}
}
