/*
 * Save button of the password page. It reads the three trimmed password fields and asks for a
 * change only when validateInput accepts them.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class ChangePasswordSaveListener implements View.OnClickListener {
	final ChangeUserPasswordFragment fragment;

	ChangePasswordSaveListener(ChangeUserPasswordFragment changeUserPasswordFragment) {
		this.fragment = changeUserPasswordFragment;
	}

	@Override
	public final void onClick(View v) {
		String oldPass = this.fragment.oldPasswordEdit.getText().toString().trim();
		String newPass = this.fragment.newPasswordEdit.getText().toString().trim();
		String newPassAgain = this.fragment.newPasswordAgainEdit.getText().toString().trim();
		// Only the old and new passwords go to changePassword; the repeated entry serves just for
		// validation.
		if (ChangeUserPasswordFragment.validateInput(oldPass, newPass, newPassAgain)) {
			ChangeUserPasswordFragment.changePassword(this.fragment, oldPass, newPass);
		}
	}
}
