package com.selrorix.homepage.fragment;

import android.view.View;

final class ChangeSignatureResetClickListener implements View.OnClickListener {
	final ChangeUserSignatureFragment fragment;

	ChangeSignatureResetClickListener(ChangeUserSignatureFragment changeUserSignatureFragment) {
		this.fragment = changeUserSignatureFragment;
	}

	@Override
	public final void onClick(View v) {
		// Closes the page without saving.
		ChangeUserSignatureFragment.hideInput(this.fragment);
	}
}
