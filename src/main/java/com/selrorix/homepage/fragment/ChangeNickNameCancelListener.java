/*
 * Cancel button of the nickname page. It closes the page through the fragment's static closePage
 * and never reads or saves the typed nickname.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class ChangeNickNameCancelListener implements View.OnClickListener {
	final ChangeUserNickNameFragment fragment;

	ChangeNickNameCancelListener(ChangeUserNickNameFragment changeUserNickNameFragment) {
		this.fragment = changeUserNickNameFragment;
	}

	@Override
	public final void onClick(View v) {
		ChangeUserNickNameFragment.closePage(this.fragment);
	}
}
