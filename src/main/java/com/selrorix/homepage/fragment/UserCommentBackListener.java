/*
 * Back button of the user comment page. It calls the host activity's onBackPressed, so it acts
 * like the system back key.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class UserCommentBackListener implements View.OnClickListener {
	final UserCommentFragment fragment;

	UserCommentBackListener(UserCommentFragment userCommentFragment) {
		this.fragment = userCommentFragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.getActivity().onBackPressed();
	}
}
