/*
 * Back button of the private-message list. It calls the host activity's onBackPressed, so it acts
 * like the system back key.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class PrivateMessageListBackListener implements View.OnClickListener {
	final PrivateMessageFragment fragment;

	PrivateMessageListBackListener(PrivateMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}
}
