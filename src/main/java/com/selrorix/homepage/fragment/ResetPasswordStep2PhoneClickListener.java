package com.selrorix.homepage.fragment;

import android.view.View;

final class ResetPasswordStep2PhoneClickListener implements View.OnClickListener {
	final ResetPasswordStep2ForPhoneFragment fragment;

	ResetPasswordStep2PhoneClickListener(ResetPasswordStep2ForPhoneFragment resetPasswordStep2ForPhoneFragment) {
		this.fragment = resetPasswordStep2ForPhoneFragment;
	}

	@Override
	public final void onClick(View v) {
		// The back arrow leaves the reset flow for the login page, as the back key does.
		ResetPasswordStep2ForPhoneFragment.goToLogin();
	}
}
