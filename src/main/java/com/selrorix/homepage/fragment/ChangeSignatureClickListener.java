package com.selrorix.homepage.fragment;

import android.view.View;

final class ChangeSignatureClickListener implements View.OnClickListener {
	final ChangeUserSignatureFragment fragment;

	ChangeSignatureClickListener(ChangeUserSignatureFragment changeUserSignatureFragment) {
		this.fragment = changeUserSignatureFragment;
	}

	@Override
	public final void onClick(View v) {
		// An empty signature is saved too: it clears the introduction.
		String signature = this.fragment.signatureEdit.getText().toString().trim();
		ChangeUserSignatureFragment.uploadSignature(this.fragment, signature);
		ChangeUserSignatureFragment.saveSignature(this.fragment, signature);
		ChangeUserSignatureFragment.hideInput(this.fragment);
	}
}
