/*
 * Edits the user's nickname: onActivityCreated fills the input with the stored nickname for the
 * current uid and sets a length filter on it. The save and cancel listeners call the static
 * helpers here. saveNicknameLocally saves the database row on a worker and sets the preference at
 * once. uploadNickname sends the nickname to the server on a worker, and closePage hides the
 * keyboard and leaves the page. Each helper reads the uid from UserInfoPreferences at the moment
 * it is called.
 */
package com.selrorix.homepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.wallpaper.KeyboardHelper;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.ChineseLengthFilter;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

public class ChangeUserNickNameFragment extends SelrorixFragment {

	static Logger logger = LoggerFactory
			.getLogger(ChangeUserNickNameFragment.class);

	private Titlebar titlebar;
	EditText nicknameInput;

	private View.OnClickListener rightButtonListener = new ChangeNickNameSaveListener(
			this);
	private View.OnClickListener backListener = new ChangeNickNameCancelListener(
			this);

	/**
	 * The preference is written right away on the calling thread while the database row is saved
	 * later on the worker, so for a short time the two can disagree.
	 */
	static void saveNicknameLocally(ChangeUserNickNameFragment fragment, String nickname) {
		String userId = UserInfoPreferences.getInstance().getUid();
		logger.debug("userId = {}", userId);
		ThreadHelper.getInstance().execute(new ChangeNickNameLocalSaveRunnable(fragment, userId, nickname));
		UserInfoPreferences.getInstance().setUserNickName(nickname);
	}

	// hides the soft keyboard, then leaves the page
	static void closePage(ChangeUserNickNameFragment fragment) {
		// Any exception while hiding the keyboard is logged, and going back through KeyboardHelper
		// still runs afterwards.
		try {
			if (fragment.getActivity().getCurrentFocus() != null) {
				((InputMethodManager) fragment.getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
						fragment.getActivity().getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			logger.error("", e);
		}
		KeyboardHelper.goBack();
	}

	static void uploadNickname(ChangeUserNickNameFragment fragment, String nickname) {
		String userId = UserInfoPreferences.getInstance().getUid();
		logger.debug("userId = {}", userId);
		ThreadHelper.getInstance().execute(new ChangeNickNameUploadRunnable(fragment, userId, nickname));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		titlebar = (Titlebar) getActivity().findViewById(
				R.id.change_user_nickname_fragment_title_bar);
		titlebar.setBackgroundColor(getResources().getColor(
				R.color.title_bar_background_colcor));
		titlebar.setLeftTitle(R.drawable.icon_return_arrow_p, null, backListener);
		titlebar.setTitle(getResources().getString(R.string.change_nickname));
		titlebar.addNewRightButton(R.drawable.icon_list_choose, rightButtonListener);

		nicknameInput = (EditText) getActivity().findViewById(
				R.id.change_user_nickname_edittext);

		String userId = UserInfoPreferences.getInstance().getUid();
		UserAccountData accountData = ProviderRegistry.getDatabase()
				.getUserAccountDao().get(userId);
		// The account row for the current uid may be missing, in which case the input stays
		// empty.
		if (accountData != null && accountData.getNickname() != null) {
			nicknameInput.setText(accountData.getNickname());
		}

		// The hint is cleared the first time the input gains focus and is not put back when it
		// loses focus.
		nicknameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public final void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {

					nicknameInput.setHint(null);

				}
			}
		});
		// setFilters replaces any filters the input already had with this single filter, built
		// with 24 and the nickname-too-long message.
		InputFilter[] filters = { new ChineseLengthFilter(
				24,
				R.string.nickname_length_max_is_12) };
		nicknameInput.setFilters(filters);

	}

	@Override
	public boolean backUp() {
		// Returns false without popping anything; leaving this page is done through closePage.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		logger.debug("onCreateView");
		return inflater.inflate(R.layout.layout_change_user_nickname_fragment,
				container, false);
	}

}
