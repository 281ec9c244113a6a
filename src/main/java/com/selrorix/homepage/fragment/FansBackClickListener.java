package com.selrorix.homepage.fragment;

import android.view.View;

final class FansBackClickListener implements View.OnClickListener {
	final FansFragment fragment;

	FansBackClickListener(FansFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}
}
