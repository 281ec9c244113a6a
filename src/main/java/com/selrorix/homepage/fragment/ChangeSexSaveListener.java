/*
 * Save button of the gender page. It turns the isMale flag into "1" (true) or "0" (false), uploads
 * that code, stores it locally, then closes the page.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class ChangeSexSaveListener implements View.OnClickListener {
	final ChangeUserSexFragment fragment;

	ChangeSexSaveListener(ChangeUserSexFragment changeUserSexFragment) {
		this.fragment = changeUserSexFragment;
	}

	@Override
	public final void onClick(View v) {
		String sex;
		if (this.fragment.isMale) {
			sex = "1";
		} else {
			sex = "0";
		}
		ChangeUserSexFragment.uploadGender(this.fragment, sex);
		ChangeUserSexFragment.saveGender(this.fragment, sex);
		ChangeUserSexFragment.closePage();
	}
}
