package com.selrorix.homepage.fragment;

import android.view.View;

final class ResetPasswordStep2PhoneClickListener implements View.OnClickListener {
	final ResetPasswordStep2ForPhoneFragment fragment;

	ResetPasswordStep2PhoneClickListener(ResetPasswordStep2ForPhoneFragment resetPasswordStep2ForPhoneFragment) {
		this.fragment = resetPasswordStep2ForPhoneFragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.submitPhone();
		// The countdown starts after submitPhone, on every click.
		ResetPasswordStep2ForPhoneFragment.startCountdown();
	}
}
