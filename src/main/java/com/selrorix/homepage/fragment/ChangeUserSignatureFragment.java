/*
 * Screen for editing the user signature in one edit box, filled in from the stored account's
 * introduction field. onActivityCreated sets up the title bar, that prefill, a focus listener that
 * clears the hint and a length filter. The title bar buttons go to listener objects built from
 * this fragment. saveSignature writes the text into the local record and uploadSignature sends it
 * to the server, each on a worker thread; hideInput hides the soft keyboard.
 */
package com.selrorix.homepage.fragment;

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

public class ChangeUserSignatureFragment extends SelrorixFragment {

	static Logger log = LoggerFactory.getLogger(ChangeUserSignatureFragment.class);
	/**
	 * Read by ChangeSignatureFocusListener, which clears its hint.
	 */
	EditText signatureEdit;
	private Titlebar titleBar;

	private View.OnClickListener rightButtonListener = new ChangeSignatureClickListener(this);
	private View.OnClickListener leftButtonListener = new ChangeSignatureResetClickListener(this);

	// stores the signature in the local account data
	static void saveSignature(ChangeUserSignatureFragment fragment, String signature) {
		String userId = UserInfoPreferences.getInstance().getUid();
		log.debug("userId = {}", userId);
		ThreadHelper.getInstance().execute(new ChangeSignatureSaveRunnable(fragment, userId, signature));
	}

	/**
	 * Hides the keyboard in two steps: through InputMethodManager for the focused view's window,
	 * then through KeyboardHelper whatever the first step did.
	 */
	static void hideInput(ChangeUserSignatureFragment fragment) {
		try {
			// With no focused view there is no window token to pass, so the first step is skipped.
			if (fragment.getActivity().getCurrentFocus() != null) {
				((InputMethodManager) fragment.getActivity().getSystemService("input_method"))
						.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), 2);
			}
		} catch (Exception e) {
			// Any exception, for example from a null activity when the fragment is detached, is
			// logged, and the KeyboardHelper call below still runs.
			log.error("", e);
		}
		KeyboardHelper.hideKeyboard();
	}

	// sends the signature to the server
	static void uploadSignature(ChangeUserSignatureFragment fragment, String signature) {
		String userId = UserInfoPreferences.getInstance().getUid();
		log.debug("userId = {}", userId);
		ThreadHelper.getInstance().execute(new ChangeSignatureUploadRunnable(fragment, userId, signature));
	}

	@Override
	public boolean backUp() {
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		titleBar = (Titlebar) getActivity().findViewById(R.id.change_user_signature_fragment_title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
		titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, null, leftButtonListener);
		titleBar.setTitle(getResources().getString(R.string.user_signature));
		titleBar.addNewRightButton(R.drawable.icon_list_choose, rightButtonListener);
		this.signatureEdit = (EditText) getActivity().findViewById(R.id.change_user_signature_edittext);

		String userId = UserInfoPreferences.getInstance().getUid();
		UserAccountData accountData = ProviderRegistry.getDatabase().getUserAccountDao().get(userId);
		// With no record or a null introduction, the box keeps the content the layout gives it.
		if (accountData != null && accountData.getIntroduce() != null)
		{
			this.signatureEdit.setText(accountData.getIntroduce());
		}
		this.signatureEdit.setOnFocusChangeListener(new ChangeSignatureFocusListener(this));
		// setFilters replaces any filters set in the layout, so this is the box's only input
		// filter.
		InputFilter lengthfilter = new ChineseLengthFilter(30, R.string.signature_length_max_is_15);
		this.signatureEdit.setFilters(new InputFilter[] { lengthfilter });
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		log.debug("onCreateView");
		View contentView = inflater.inflate(R.layout.layout_change_user_signature_fragment, container, false);
		return contentView;
	}
}
