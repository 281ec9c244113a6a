package com.selrorix.homepage.fragment;

import android.view.View;

final class PasswordSettingBackClickListener implements View.OnClickListener {
	final PasswordSettingFragment fragment;

	PasswordSettingBackClickListener(PasswordSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}
}
