/*
 * Back button of the register page. It hides the soft input through the fragment before calling
 * the activity's onBackPressed.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class RegisterBackListener implements View.OnClickListener {
	final RegisterFragment fragment;

	RegisterBackListener(RegisterFragment registerFragment) {
		this.fragment = registerFragment;
	}

	@Override
	public final void onClick(View v) {
		RegisterFragment.hideSoftInput(this.fragment);
		this.fragment.getActivity().onBackPressed();
	}
}
