/*
 * Click handler that forwards the click straight to RegisterFinishedFragment.submit and does no
 * checks of its own.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class RegisterFinishedClickListener implements View.OnClickListener {
	final RegisterFinishedFragment fragment;

	RegisterFinishedClickListener(RegisterFinishedFragment registerFinishedFragment) {
		this.fragment = registerFinishedFragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.submit();
	}
}
