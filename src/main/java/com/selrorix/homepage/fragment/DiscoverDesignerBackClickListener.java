package com.selrorix.homepage.fragment;

import android.view.View;

final class DiscoverDesignerBackClickListener implements View.OnClickListener {
	final DiscoverDesignerFragment fragment;

	DiscoverDesignerBackClickListener(DiscoverDesignerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}
}
