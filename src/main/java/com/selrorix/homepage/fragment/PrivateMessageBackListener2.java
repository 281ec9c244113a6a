package com.selrorix.homepage.fragment;

import android.view.View;

/**
 * Back button that hands navigation to the host activity's back handling.
 */
final class PrivateMessageBackListener2 implements View.OnClickListener {
	final PrivateMessageFragment fragment;

	PrivateMessageBackListener2(PrivateMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}
}
