package com.selrorix.homepage.fragment;

import android.view.View;

final class DownloadCenterLeaveClickListener implements View.OnClickListener {
	final DownloadCenterFragment fragment;

	DownloadCenterLeaveClickListener(DownloadCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}
}
