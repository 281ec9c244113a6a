/*
 * Click handler on the third phone reset-password step. It hides the keyboard through the fragment
 * and then goes to the login page through the static goToLogin.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class ResetPasswordStep3PhoneClickListener implements View.OnClickListener {
	final ResetPasswordStep3ForPhoneFragment fragment;

	ResetPasswordStep3PhoneClickListener(ResetPasswordStep3ForPhoneFragment resetPasswordStep3ForPhoneFragment) {
		this.fragment = resetPasswordStep3ForPhoneFragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.hideKeyboard();
		ResetPasswordStep3ForPhoneFragment.goToLogin();
	}
}
