/*
 * Click handler that closes the password page through the static
 * ChangeUserPasswordFragment.closePage without reading any of the password fields.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class ChangePasswordClickListener implements View.OnClickListener {
	final ChangeUserPasswordFragment fragment;

	ChangePasswordClickListener(ChangeUserPasswordFragment changeUserPasswordFragment) {
		this.fragment = changeUserPasswordFragment;
	}

	@Override
	public final void onClick(View v) {
		ChangeUserPasswordFragment.closePage();
	}
}
