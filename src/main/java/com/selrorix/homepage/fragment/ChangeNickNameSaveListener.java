/*
 * Save button of the nickname page. It checks the typed nickname, sends it, stores it locally,
 * then closes the page.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class ChangeNickNameSaveListener implements View.OnClickListener {
	final ChangeUserNickNameFragment fragment;

	ChangeNickNameSaveListener(ChangeUserNickNameFragment changeUserNickNameFragment) {
		this.fragment = changeUserNickNameFragment;
	}

	@Override
	public final void onClick(View v) {
		String nickName = this.fragment.nicknameInput.getText().toString().trim();
		// Because the text is trimmed first, an input of only spaces also counts as empty and
		// shows the hint toast instead of saving.
		if ("".equals(nickName)) {
			IntentHelper.makeToast(this.fragment.getActivity(), R.string.comment_username_hint).show();
			return;
		}
		// The page is closed only after both the upload and the local save calls return.
		ChangeUserNickNameFragment.uploadNickname(this.fragment, nickName);
		ChangeUserNickNameFragment.saveNicknameLocally(this.fragment, nickName);
		ChangeUserNickNameFragment.closePage(this.fragment);
	}
}
