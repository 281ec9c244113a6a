/*
 * Screen for changing the account password, with boxes for the old password, the new one and the
 * new one repeated. Its title bar buttons go to listener objects built from this fragment.
 * validateInput checks the input, then changePassword shows the shared progress dialog and sends a
 * UserUpdateProtocol on a worker thread. ChangePasswordCallback, ChangePasswordTimeoutRunnable and
 * ChangePasswordResultRunnable later dismiss that same dialog and report the outcome. They reach
 * it through the package-private dataProvider field.
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.wallpaper.KeyboardHelper;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.data.simple.protocol.UserUpdateProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.NetworkTask;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

public class ChangeUserPasswordFragment extends SelrorixFragment {
	static Logger log = LoggerFactory.getLogger(ChangeUserPasswordFragment.class);
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText newPasswordAgainEdit;
	/**
	 * Progress dialog created in onActivityCreated; it is null before that, so changePassword must
	 * not be called earlier.
	 */
	NetworkTask dataProvider;
	private Titlebar titleBar;

	/**
	 * Field initializers run when the fragment is constructed, so both listeners exist before
	 * onActivityCreated attaches them to the title bar.
	 */
	private View.OnClickListener rightButtonListener = new ChangePasswordSaveListener(this);
	private View.OnClickListener leftButtonListener = new ChangePasswordClickListener(this);

	/**
	 * Only hides the soft keyboard; it does not remove or finish the page.
	 */
	static void closePage() {
		KeyboardHelper.hideKeyboard();
	}

	// shows the progress dialog and sends the password change request off the UI thread
	static void changePassword(ChangeUserPasswordFragment fragment, String oldPassword, String newPassword) {
		fragment.dataProvider.show();
		UserUpdateProtocol request = new UserUpdateProtocol();
		// Only the two passwords are set on the request; no other profile field is filled in.
		request.setOldPassword(oldPassword);
		request.setPassword(newPassword);
		ThreadHelper.getInstance().execute(new ChangePasswordRequestRunnable(fragment, request));
	}

	/**
	 * Checks run in order and stop at the first failure, each with its own toast. newPassword must
	 * be non-null, since length() is called on it.
	 */
	protected static boolean validateInput(String oldPassword, String newPassword, String newPasswordAgain) {
		if ("".equals(oldPassword) ) {
			IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.old_password_cant_be_null).show();
			return false;
		}

		if ("".equals(newPassword) ) {
			IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.password_cant_be_null).show();
			return false;
		}

		// Length must be 6 to 16 inclusive: "abc12" (5 characters) fails here, "abc123" (6)
		// passes.
		if (!(newPassword.length() >= 6 && newPassword.length() <= 16)) {
			IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.password_length_is_wrong).show();
			return false;
		}

		// Only ASCII letters and digits are allowed: "abc_123" fails here. An empty string would
		// match, but the length check above has already rejected it.
		if (!newPassword.matches("[0-9a-zA-Z]*")) {
			IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.password_contain_others).show();
			return false;
		}

		// Compared last, so a mismatched repeat is reported only once the new password is itself
		// valid. The old password gets only the empty check; whether it is correct comes back in
		// the server reply.
		if (!newPassword.equals(newPasswordAgain)) {
			IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.password_is_different).show();
			return false;
		}

		return true;
	}

	@Override
	public boolean backUp() {
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		titleBar = (Titlebar) getActivity().findViewById(R.id.change_user_password_fragment_title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
		titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, null, leftButtonListener);
		titleBar.setTitle(getResources().getString(R.string.change_password));
		titleBar.addNewRightButton(R.drawable.icon_list_choose, rightButtonListener);
		newPasswordEdit = (EditText) getActivity().findViewById(R.id.change_user_password_new_password);
		newPasswordAgainEdit = (EditText) getActivity().findViewById(R.id.change_user_password_new_password_again);
		oldPasswordEdit = (EditText) getActivity().findViewById(R.id.change_user_password_old_password);

		// Made non-cancelable, so it stays up until code calls dismiss, as the reply callback and
		// the timeout do.
		dataProvider = ProviderRegistry.getAlert().createDialogController(getActivity());
		dataProvider.setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		log.debug("onCreateView");
		View contentView = inflater.inflate(R.layout.layout_change_user_password_fragment, container, false);
		return contentView;
	}
}
