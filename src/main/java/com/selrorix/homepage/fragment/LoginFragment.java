/*
 * Presents a login screen with username/password sign-in, three social-login buttons, a
 * quick-register link and a forgot-password link. onCreateView inflates the layout.
 * onActivityCreated then finds the views through the activity, wires the click and focus
 * listeners, hides buttons according to the package name and a product flag, and builds a wrapper
 * TaskLifecycle. The social logins install that wrapper on the login provider; it dismisses the
 * shared loading dialog and forwards each event to the lifecycle the provider held before.
 * Password login sends a LoginProtocol on a worker thread and, on success, updates
 * UserInfoPreferences and closes the screen.
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.LoginProtocol;
import com.fenrovel.common.data.simple.util.ProtocolCode;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.NetworkTask;
import com.fenrovel.component.provider.impl.TaskLifecycle;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.util.function.Product;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.view.Titlebar;

public class LoginFragment extends SelrorixFragment implements View.OnClickListener, View.OnFocusChangeListener {
	static Logger logger = LoggerFactory.getLogger(LoginFragment.class);
	private Titlebar titleBar;
	private View.OnClickListener backClickListener = new LoginBackClickListener(this);
	private ImageView loginByWeixinView;
	private ImageView loginByQqView;
	private ImageView loginByWeiboView;
	private TextView quickRegisterView;
	private EditText userNameEditView;
	private EditText passwordEditView;
	private Button loginButton;
	private TextView forgetPasswordView;
	private RelativeLayout otherAccountLayout;
	/**
	 * Shared by every login path and by the timeout runnables. It is package-private so the
	 * anonymous inner classes can reach it directly.
	 */
	NetworkTask loadingDialog;
	/**
	 * Holds the lifecycle the login provider had before this fragment was set up. The wrapper
	 * forwards to it, and the password path reports success to it.
	 */
	TaskLifecycle oneKeyLoginCallback;
	private TaskLifecycle loginCallback;

	/**
	 * Hides the keyboard only when the activity has a focused view. Any exception is logged and
	 * swallowed, for example a NullPointerException when getActivity() returns null after the
	 * fragment is detached.
	 */
	final void hideSoftKeyboard() {
		try {
			if (getActivity().getCurrentFocus() != null) {
				InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
						android.content.Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			logger.warn(e);
		}
	}

	@Override
	public boolean backUp() {
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up in the activity's hierarchy, which contains this fragment's inflated
		// layout by the time onActivityCreated runs.
		titleBar = (Titlebar)getActivity().findViewById(R.id.login_fragment_title_bar);
		titleBar.setBackgroundColor(getResources()
				.getColor(R.color.title_bar_background_colcor));
		titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, backClickListener);
		titleBar.setTitle(getResources().getString(R.string.login));
		loginByWeixinView = (ImageView)getActivity().findViewById(R.id.login_by_weixin);
		loginByQqView = (ImageView)getActivity().findViewById(R.id.login_by_qq);
		loginByWeiboView = (ImageView)getActivity().findViewById(R.id.login_by_weibo);
		quickRegisterView = (TextView)getActivity().findViewById(R.id.quick_register);
		userNameEditView = (EditText)getActivity().findViewById(R.id.login_user_name_editview);
		passwordEditView = (EditText)getActivity().findViewById(R.id.login_password_editview);
		loginButton = (Button)getActivity().findViewById(R.id.login_button);
		forgetPasswordView = (TextView)getActivity().findViewById(R.id.forget_password);
		// A new dialog controller is made for the current activity each time the activity is
		// created. It is cancelable, so the user can back out while a login is pending.
		loadingDialog = ProviderRegistry.getAlert().createDialogController(getActivity());
		loadingDialog.setCancelable(true);
		loadingDialog.resetCanceledOnTouchOutside();
		loginByWeixinView.setOnClickListener(this);
		loginByQqView.setOnClickListener(this);
		loginByWeiboView.setOnClickListener(this);
		quickRegisterView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		forgetPasswordView.setOnClickListener(this);
		userNameEditView.setOnFocusChangeListener(this);
		passwordEditView.setOnFocusChangeListener(this);
		String productId = ProviderRegistry.getStatus().getPackageName();
		// Outside the two listed package names, loginByWeixinView and loginByWeiboView are hidden
		// and only loginByQqView can remain.
		if ((!"com.selrorix".equals(productId)) && (!"com.selrorix.stage".equals(productId))) {
			loginByWeixinView.setVisibility(View.GONE);
			loginByWeiboView.setVisibility(View.GONE);
		}
		// When the pet product flag is off, the whole other-account section and all three social
		// buttons are hidden. otherAccountLayout is only looked up here, so it stays null when the
		// flag is on.
		if (!Product.pet.isEnable()) {
			otherAccountLayout = (RelativeLayout)getActivity().findViewById(R.id.login_by_other_account_layout);
			otherAccountLayout.setVisibility(View.GONE);
			loginByWeixinView.setVisibility(View.GONE);
			loginByWeiboView.setVisibility(View.GONE);
			loginByQqView.setVisibility(View.GONE);
		}

		// Read before loginCallback exists, so this is whatever lifecycle the provider held at
		// that moment. The != this checks below stop the wrapper from forwarding to itself, which
		// would recurse without end.
		oneKeyLoginCallback = ProviderRegistry.getLogin().getTaskLifecycle();
		loginCallback = new TaskLifecycle() {

			@Override
			public final void onComplete() {
				// After forwarding, the back stack of the top fragment's activity is popped, which
				// closes the top fragment once the login completes.
				loadingDialog.dismiss();
				if (oneKeyLoginCallback != null && oneKeyLoginCallback != this) {
					oneKeyLoginCallback.onComplete();
				}
				logger.debug("onLoginFinish");
				SelrorixFragment topSelrorixFragment = ProviderRegistry.getFragmentManager().getTopFragment();
				logger.debug("topSelrorixFragment = {}", topSelrorixFragment);
				if (null != topSelrorixFragment) {
					topSelrorixFragment.getActivity().getSupportFragmentManager().popBackStack();
				}
			}

			@Override
			public final void onError() {
				loadingDialog.dismiss();
				if (oneKeyLoginCallback != null && oneKeyLoginCallback != this) {
					oneKeyLoginCallback.onError();
				}
				logger.debug("onLoginFailed");

			}

			@Override
			public final void onCancel() {
				// Unlike the other three callbacks, cancel forwards first and dismisses the dialog
				// afterwards.
				logger.debug("user cancel loadingDialog = {}", loadingDialog.hashCode());
				if (oneKeyLoginCallback != null && oneKeyLoginCallback != this) {
					oneKeyLoginCallback.onCancel();
				}
				loadingDialog.dismiss();
			}

			@Override
			public final void onSuccess() {
				loadingDialog.dismiss();
				if (oneKeyLoginCallback != null && oneKeyLoginCallback != this) {
					oneKeyLoginCallback.onSuccess();
				}
			}

		};
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			int id = v.getId();
			if (id == R.id.login_by_weixin) {
				loadingDialog.show();
				// Only this social button gets a 10 000 ms (10 s) safety timeout that dismisses a
				// dialog still showing. The other two rely on the callbacks alone.
				ThreadHelper.getInstance().postDelayedMain(new Runnable() {
					@Override
					public void run() {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}

					}
				}, 10 * 1000);
				// Each social path installs the wrapper before starting the login, so the
				// provider's events reach the dialog handling above.
				ProviderRegistry.getLogin().setTaskLifecycle(loginCallback);
				ProviderRegistry.getSuicideManager().setKeepAlive(true);
				ProviderRegistry.getLogin().loginWithWeixin();
			} else if (id == R.id.login_by_qq) {
				loadingDialog.show();
				ProviderRegistry.getLogin().setTaskLifecycle(loginCallback);
				ProviderRegistry.getSuicideManager().setKeepAlive(true);
				ProviderRegistry.getLogin().loginWithQq(getActivity());
			} else if (id == R.id.login_by_weibo) {
				loadingDialog.show();
				ProviderRegistry.getLogin().setTaskLifecycle(loginCallback);
				ProviderRegistry.getSuicideManager().setKeepAlive(true);
				ProviderRegistry.getLogin().loginWithWeibo(getActivity());
			} else if (id == R.id.quick_register) {
				UaTracker.log(UaEvent.login_click_register, null);
				// The product flag chooses between the generic register screen and the
				// phone-number register screen.
				if(Product.zte.isEnable() ){
					FragmentNavigator.getInstance().goToRegisterFragment();
				}else{
					FragmentNavigator.getInstance().goToRegisterByPhoneNumberFragment();
				}

			} else if(id == R.id.login_button){
				// The network check runs before the fields are read, so an offline tap shows a
				// toast and never reads the input or opens the dialog.
				if (!ProviderRegistry.getStatus().isNetworkAvailable()) {
					IntentHelper.makeToast(getActivity(), R.string.download_file_failed).show();
					return;
				}
				// Both values are trimmed, so whitespace-only input counts as empty and is
				// rejected by the check below.
				final String username = userNameEditView.getText().toString().trim();
				final String password = passwordEditView.getText().toString().trim();
				if ("".equals(username) || "".equals(password)) {
					IntentHelper.makeToast(getActivity(), R.string.username_or_password_is_null).show();
					return;
				}
				loadingDialog.show();
				// Here the provider gets the original lifecycle rather than the wrapper, so the
				// wrapper plays no part in the password path.
				ProviderRegistry.getLogin().setTaskLifecycle(oneKeyLoginCallback);
				// After 10 s, shows a retry toast and dismisses the dialog only if it is still
				// showing. If a response has already dismissed it, the runnable does nothing.
				ThreadHelper.getInstance().postDelayedMain(new Runnable() {
					@Override
					public void run() {
						if (loadingDialog != null && loadingDialog.isShowing()) {
							IntentHelper.makeToast(getActivity(), R.string.login_failed_please_retry_later).show();
							loadingDialog.dismiss();
						}
					}
				}, 10 * 1000);
				//用户名密码登录
				final LoginProtocol loginProtocol = new LoginProtocol();
				loginProtocol.setUsername(username);
				loginProtocol.setPassword(password);
				// The protocol is handed to the server from a worker thread. Toasts in the
				// callbacks are posted back to the UI thread.
				ThreadHelper.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						ProviderRegistry.getServer().sendProtocolAsync(loginProtocol, new IProtocolCallBack() {
							@Override
							public void handleError(final ProtocolErrorPackage errorPackage) {
								loadingDialog.dismiss();
								logger.error(errorPackage.toString());
								ThreadHelper.getInstance().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										IntentHelper.makeToast(getActivity(), R.string.sorry_login_failed).show();
									}
								});
							}

							@Override
							public void handleSimpleData(DataStorage data) {
								// The response comes back as a DataStorage that is cast to
								// LoginProtocol. Its code selects the success branch or one of
								// three failure branches.
								LoginProtocol loginProtocol = (LoginProtocol) data;
								ProtocolCode protocolCode = loginProtocol.getCode();
								if (protocolCode.equals(ProtocolCode.success)) {
									final String uid = loginProtocol.getServerUserId();
									final String password = loginProtocol.getServerPwd();
									final String nickName = loginProtocol.getUserAccountData().getNickname();
									logger.debug("nickname = {}", nickName);
									// The nickname is stored only when the response carries one,
									// so a null nickname keeps the previously saved value.
									if (null != nickName) {
										UserInfoPreferences.getInstance().setUserNickName(nickName);
									}
									final String oldUid = UserInfoPreferences.getInstance().getUid();
									logger.debug("oldUid = {}", oldUid);
									// The comment store is cleared on every successful login,
									// whether or not the user changed.
									ProviderRegistry.getDatabase().getCommentStore().clearAll();
									// The uid and password are saved, and the server connection
									// released, only for a new user. For example, stored uid "A"
									// and returned uid "A" skips this block; a null stored uid or
									// "B" enters it.
									if (null == oldUid || !oldUid.equals(uid)) {
										logger.debug("uid = {}", uid);
										UserInfoPreferences.getInstance().setUid(uid);
										UserInfoPreferences.getInstance().setPassword(password);
										ProviderRegistry.getServer().release();
									}
									//更新状态
									UserInfoPreferences.getInstance().setLogined(true);
									loadingDialog.dismiss();
									// The fragment may be detached by the time the response
									// arrives, so back is pressed only while isAdded() is true.
									ThreadHelper.getInstance().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if(isAdded()){
												getActivity().onBackPressed();
											}
										}
									});
									// Success is reported to the original lifecycle 1000 ms later
									// on a background thread, after the screen has been asked to
									// close.
									ThreadHelper.getInstance().postDelayedSub(new Runnable() {
										@Override
										public void run() {
											if (null != oneKeyLoginCallback) {
												oneKeyLoginCallback.onSuccess();
											}
										}
									}, 1000);
								} else {
									// The two known failure codes each show their own toast. Any
									// other code only logs and dismisses the dialog, with no
									// message to the user.
									if (protocolCode.equals(ProtocolCode.username_not_exist)) {
										logger.error("username_not_exist");
										loadingDialog.dismiss();
										ThreadHelper.getInstance().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												IntentHelper.makeToast(getActivity(), R.string.username_is_not_exist).show();
											}
										});
									} else if (protocolCode.equals(ProtocolCode.failure)) {
										logger.error("username_or_password_is_wrong");
										loadingDialog.dismiss();
										ThreadHelper.getInstance().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												IntentHelper.makeToast(getActivity(), R.string.username_or_password_is_wrong).show();
											}
										});
									} else {
										logger.error("what?");
										loadingDialog.dismiss();
									}
								}
							}
						});
					}

				});
			}
			else if(id == R.id.forget_password){
				UaTracker.log(UaEvent.login_click_forgetcode, null);
				// The reset-password screen is pushed by its class-name string rather than by a
				// class reference.
				FragmentNavigator.getInstance().pushFragment("ResetPasswordStep1Fragment", null);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		logger.debug("onCreateView");
		// The layout is inflated with attachToRoot false, because the fragment manager attaches
		// the returned view itself.
		View rootView = inflater.inflate(R.layout.layout_login_fragment, container, false);
		return rootView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The cast holds because only the two EditTexts are registered as focus listeners. A hint
		// is cleared while its field has focus and restored from resources when focus leaves.
		if (hasFocus) {
			((EditText)v).setHint(null);
		} else {
			if (v == userNameEditView) {
				userNameEditView.setHint(getResources().getString(R.string.login_email_or_phone_number));
			} else if (v == passwordEditView) {
				passwordEditView.setHint(getResources().getString(R.string.please_input_password));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A show event is logged on every resume, including returns from other screens.
		UaTracker.log(UaEvent.login_show, null);

	}

	@Override
	public void onStop() {
		super.onStop();
		// The keyboard is hidden whenever the fragment stops, so it does not remain open over the
		// next screen.
		hideSoftKeyboard();
	}

}
