package com.selrorix.homepage.fragment;

import android.view.View;

final class OriginalSettingBackClickListener implements View.OnClickListener {
	final OriginalSettingFragment fragment;

	OriginalSettingBackClickListener(OriginalSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}
}
