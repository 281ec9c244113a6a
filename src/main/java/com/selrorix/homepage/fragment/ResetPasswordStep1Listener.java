/*
 * Back button of the first reset-password step. It hides the keyboard through the fragment, then
 * calls the activity's onBackPressed.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class ResetPasswordStep1Listener implements View.OnClickListener {
	final ResetPasswordStep1Fragment fragment;

	ResetPasswordStep1Listener(ResetPasswordStep1Fragment resetPasswordStep1Fragment) {
		this.fragment = resetPasswordStep1Fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.hideKeyboard();
		this.fragment.getActivity().onBackPressed();
	}
}
