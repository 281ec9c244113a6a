/*
 * Click handler on the fourth phone reset-password step. It goes to the login page through the
 * static goToLogin and does not hide the keyboard first.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class ResetPasswordStep4PhoneClickListener implements View.OnClickListener {
	final ResetPasswordStep4ForPhoneFragment fragment;

	ResetPasswordStep4PhoneClickListener(ResetPasswordStep4ForPhoneFragment resetPasswordStep4ForPhoneFragment) {
		this.fragment = resetPasswordStep4ForPhoneFragment;
	}

	@Override
	public final void onClick(View v) {
		ResetPasswordStep4ForPhoneFragment.goToLogin();
	}
}
