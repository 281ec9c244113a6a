package com.selrorix.homepage.fragment;

import android.view.View;

final class PasswordNumberLoginBackClickListener implements View.OnClickListener {
	final PasswordNumberLoginFragment fragment;

	PasswordNumberLoginBackClickListener(PasswordNumberLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}
}
