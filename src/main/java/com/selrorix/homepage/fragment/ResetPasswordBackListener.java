/*
 * Back button of the reset-password page. It calls the host activity's onBackPressed, so it
 * behaves like the system back key.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class ResetPasswordBackListener implements View.OnClickListener {
	final ResetPasswordFragment fragment;

	ResetPasswordBackListener(ResetPasswordFragment resetPasswordFragment) {
		this.fragment = resetPasswordFragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}
}
