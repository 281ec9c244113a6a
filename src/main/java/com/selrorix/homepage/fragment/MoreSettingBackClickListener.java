package com.selrorix.homepage.fragment;

import android.view.View;

final class MoreSettingBackClickListener implements View.OnClickListener {
	final MoreSettingFragment fragment;

	MoreSettingBackClickListener(MoreSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}
}
