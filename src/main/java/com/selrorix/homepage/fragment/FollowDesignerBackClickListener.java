package com.selrorix.homepage.fragment;

import android.view.View;

final class FollowDesignerBackClickListener implements View.OnClickListener {
	final FollowDesignerFragment fragment;

	FollowDesignerBackClickListener(FollowDesignerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}
}
