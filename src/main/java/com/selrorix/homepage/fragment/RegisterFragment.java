package com.selrorix.homepage.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.common.data.simple.protocol.RegistProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.NetworkTask;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.view.Titlebar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFragment extends SelrorixFragment implements OnClickListener, OnFocusChangeListener {
	static Logger LOG = LoggerFactory.getLogger(RegisterFragment.class);
	private Titlebar titleBar;
	/**
	 * Built once per fragment instance with a reference to this fragment and set as the title
	 * bar's left (back) action.
	 */
	private OnClickListener titleBarLeftListener = new RegisterBackListener(this);

	private EditText emailEditText;
	private EditText passwordEditText;
	private EditText passwordAgainEditText;
	private Button nextButton;
	private TextView copyrightTextView;
	private CheckBox copyrightCheckBox;
	private LinearLayout checkboxWrapper;

	/**
	 * Mirrors the checkbox for enabling the next button; it is flipped on each checkbox click
	 * rather than re-read, and re-read from the checkbox on resume.
	 */
	private boolean copyrightChecked;

	/**
	 * Dialog controller shown while a registration request is in flight; it is made non-cancelable
	 * in onActivityCreated.
	 */
	NetworkTask registerHelper;

	/**
	 * Static helper taking the fragment explicitly; it hides the keyboard only when some view
	 * holds focus, and any exception, such as a NullPointerException from a detached fragment, is
	 * only logged.
	 */
	static void hideSoftInput(RegisterFragment fragment) {
		try {
			if (fragment.getActivity().getCurrentFocus() != null) {
				((InputMethodManager) fragment.getActivity().getSystemService("input_method"))
						.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), 2);
			}
		} catch (Exception e) {
			LOG.warn(e);
		}
	}

	@Override
	public boolean backUp() {
		return false;
	}

	/**
	 * Views are found through the activity, so this relies on onCreateView having already inflated
	 * the layout; every listener is wired here, and the flag starts from the checkbox's current
	 * state.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		titleBar = (Titlebar) getActivity().findViewById(R.id.register_fragment_title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
		titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, titleBarLeftListener);
		titleBar.setTitle(getResources().getString(R.string.register_by_email));

		emailEditText = (EditText) getActivity().findViewById(R.id.register_user_email_edittext);
		passwordEditText = (EditText) getActivity().findViewById(R.id.register_user_password_edittext);
		passwordAgainEditText = (EditText) getActivity().findViewById(R.id.register_user_password_again_edittext);
		nextButton = (Button) getActivity().findViewById(R.id.register_next_button);
		copyrightTextView = (TextView) getActivity().findViewById(R.id.copyright_textview);
		copyrightCheckBox = (CheckBox) getActivity().findViewById(R.id.register_copyright_checkbox);
		checkboxWrapper = (LinearLayout) getActivity().findViewById(R.id.checkbox_wrapper);

		registerHelper = ProviderRegistry.getAlert().createDialogController(getActivity());
		registerHelper.setCancelable(false);

		nextButton.setOnClickListener(this);
		emailEditText.setOnFocusChangeListener(this);
		passwordEditText.setOnFocusChangeListener(this);
		passwordAgainEditText.setOnFocusChangeListener(this);
		copyrightTextView.setOnClickListener(this);
		copyrightCheckBox.setOnClickListener(this);
		checkboxWrapper.setOnClickListener(this);

		copyrightChecked = copyrightCheckBox.isChecked();
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		if (view != null) {
			switch (view.getId()) {
				case R.id.register_next_button: {
					// Gate before any validation: if the status provider is not ready, a toast is
					// shown and no field is read.
					if (!ProviderRegistry.getStatus().isReady()) {
						IntentHelper.makeToast(getActivity(), R.string.download_file_failed).show();
						return;
					}
					// All three fields are trimmed, so input of only spaces counts as empty.
					String userEmail = emailEditText.getText().toString().trim();
					String userPassword = passwordEditText.getText().toString().trim();
					String userPasswordAgain = passwordAgainEditText.getText().toString().trim();
					boolean checkSuccess = true;

					// 邮箱不为空判断
					if ("".equals(userEmail)) {

						// Checks run in order: empty email, empty password, email format, length
						// of each email part, password length, characters, then the repeat; only
						// the first failure is toasted.
						checkSuccess = false;
						IntentHelper.makeToast(getActivity(), R.string.email_cant_be_null).show();
					} else if ("".equals(userPassword)) {
						checkSuccess = false;
						IntentHelper.makeToast(getActivity(), R.string.password_cant_be_null).show();
					} else {
						//邮箱格式抉择
						String regEx = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

						Pattern pattern = Pattern.compile(regEx);
						Matcher matcher = pattern.matcher(userEmail);
						if (matcher.matches()) {
							//邮箱@前后两部分长度都不能超过18
							boolean overFlag = false;
							String[] sp = userEmail.split(Pattern.quote("@"));
							LOG.debug("sp.length = {}", sp.length);
							if (sp.length == 2) {
								if (sp[0].length() <= 18) {
									if (sp[1].length() <= 18) {
										overFlag = true;
									}
								}
							} else {
								LOG.error("how can this happen?");
								// Any other split length is logged and let through.
								overFlag = true;
							}
							if (!overFlag) {
								IntentHelper.makeToast(getActivity(), R.string.your_email_format_is_wrong).show();
								checkSuccess = false;

							} else {

						
							//密码长度判断
							if (userPassword.length() < 6 || userPassword.length() > 16) {
								checkSuccess = false;
								IntentHelper.makeToast(getActivity(), R.string.password_length_is_wrong).show();
							} else {
								// The password must be letters and digits only; String.matches
								// tests the whole string.
								String patternStr = "[0-9a-zA-Z]*";
								if (!userPassword.matches(patternStr)) {
									checkSuccess = false;
									IntentHelper.makeToast(getActivity(), R.string.password_contain_others).show();
								} else if (!userPassword.equals(userPasswordAgain)) {
									//判断密码和重复密码是否相同
									checkSuccess  = false;
									IntentHelper.makeToast(getActivity(), R.string.password_is_different).show();
								}
							}
						}
						} else {
							IntentHelper.makeToast(getActivity(), R.string.your_email_format_is_wrong).show();
							checkSuccess = false;
						}
					}
					// Reached with checkSuccess still true only when every check above passed.
					if (checkSuccess) {
						LOG.debug("register begin");
						registerHelper.show();
						// The timeout runnable is posted with a 10000 delay before the request is
						// started.
						ThreadHelper.getInstance().postDelayedSub(new RegisterTimeoutRunnable(this), 10000);

						// The request carries the trimmed email as username, the trimmed password,
						// and type "email".
						RegistProtocol up = new RegistProtocol();
						up.setUsername(userEmail);
						up.setPassword(userPassword);
						up.setType("email");
						ThreadHelper.getInstance().execute(new RegisterRequestRunnable(this, up, userEmail));

					}
					break;
				}
				case R.id.copyright_textview: {
					// Opens the terms screen by name through the shared navigator.
					FragmentNavigator.getInstance().goToElseSettingFragment("CopyrightFragment");
					break;
				}
				case R.id.register_copyright_checkbox: {
					// Flips the flag instead of reading the checkbox, then restyles the button to
					// match.
					copyrightChecked = copyrightChecked ? false : true;
					updateNextButtonState();
					break;
				}

				case R.id.checkbox_wrapper: {
					// callOnClick needs API 15; on older versions a wrapper tap is only logged and
					// the checkbox does not change.
					if (Build.VERSION.SDK_INT >= 15) {
						copyrightCheckBox.callOnClick();
					} else {
						LOG.error("your sdk below 15?!");
					}
					break;
				}

				default:
					break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LOG.debug("onCreateView");
		View rootView = inflater.inflate(R.layout.layout_register_fragment, container, false);

		return rootView;
	}

	@Override
	public void onFocusChange(View view, boolean focus) {
		if (focus) {
			((EditText) view).setHint(null);
		} else {
			if (view == emailEditText) {
				emailEditText.setHint(getResources().getString(R.string.please_input_your_email));
			} else if (view == passwordEditText) {
				passwordEditText.setHint(getResources().getString(R.string.please_input_password_register));
			} else if (view == passwordAgainEditText) {
				passwordAgainEditText.setHint(getResources().getString(R.string.please_input_password_again));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the checkbox so the button state matches it after the fragment returns to the
		// foreground.
		copyrightChecked = copyrightCheckBox.isChecked();
		updateNextButtonState();
	}

	@SuppressLint("NewApi")
	private void updateNextButtonState() {
		if (Build.VERSION.SDK_INT >= 16) {
			if (copyrightChecked) {
				nextButton.setBackground(getActivity().getResources().getDrawable(R.drawable.login_button_selector));
				nextButton.setClickable(true);
				copyrightCheckBox.setBackground(getActivity().getResources().getDrawable(R.drawable.login_icon_clause_selected));
			} else {
				nextButton.setBackground(getActivity().getResources().getDrawable(R.drawable.register_button_cant_be_click));
				nextButton.setClickable(false);
				copyrightCheckBox.setBackground(getActivity().getResources().getDrawable(R.drawable.login_icon_clause_normal));
			}
		} else {
			if (copyrightChecked) {
				nextButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.login_button_selector));
				nextButton.setClickable(true);
				copyrightCheckBox.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.login_icon_clause_selected));
			} else {
				nextButton.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.register_button_cant_be_click));
				nextButton.setClickable(false);
				copyrightCheckBox.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.login_icon_clause_normal));
			}
		}
	}

}
