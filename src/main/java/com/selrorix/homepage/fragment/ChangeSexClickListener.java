/*
 * Click handler that closes the gender page through the static ChangeUserSexFragment.closePage,
 * with no upload or save.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class ChangeSexClickListener implements View.OnClickListener {
	final ChangeUserSexFragment fragment;

	ChangeSexClickListener(ChangeUserSexFragment changeUserSexFragment) {
		this.fragment = changeUserSexFragment;
	}

	@Override
	public final void onClick(View v) {
		ChangeUserSexFragment.closePage();
	}
}
