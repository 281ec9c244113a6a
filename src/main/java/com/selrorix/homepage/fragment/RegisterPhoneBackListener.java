package com.selrorix.homepage.fragment;

import android.view.View;

final class RegisterPhoneBackListener implements View.OnClickListener {
	final RegisterByPhoneNumberFragment fragment;

	RegisterPhoneBackListener(RegisterByPhoneNumberFragment registerByPhoneNumberFragment) {
		this.fragment = registerByPhoneNumberFragment;
	}

	@Override
	public final void onClick(View v) {
		// The keyboard is hidden before navigating back, while the fragment is still attached.
		RegisterByPhoneNumberFragment.hideSoftInput(this.fragment);
		this.fragment.getActivity().onBackPressed();
	}
}
