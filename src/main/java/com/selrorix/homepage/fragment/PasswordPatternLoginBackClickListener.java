package com.selrorix.homepage.fragment;

import android.view.View;

final class PasswordPatternLoginBackClickListener implements View.OnClickListener {
	final PasswordPatternLoginFragment fragment;

	PasswordPatternLoginBackClickListener(PasswordPatternLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}
}
