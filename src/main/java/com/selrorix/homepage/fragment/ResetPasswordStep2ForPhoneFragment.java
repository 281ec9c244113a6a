/*
 * Runs the second phone step of password recovery: it checks the SMS code the user types and lets
 * them request a new SMS. onActivityCreated reads the phone number, expected SMS code, user id and
 * userVerigyCode from the bundle, shows the number's last four digits and starts a 60-second
 * countdown on a java.util.Timer. Each tick posts a Message to a handler on the main looper. The
 * timer thread and the network callback share the countdown and smsVerifyCode fields. A successful
 * resend replaces the expected code with the server's check value and restarts the countdown; any
 * failure sends message 110 instead. onViewPolled cancels and clears the timer, after which
 * startCountdown does nothing.
 */
package com.selrorix.homepage.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.FindPasswordProtocol;
import com.fenrovel.common.data.simple.util.ProtocolCode;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.NetworkTask;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.view.Titlebar;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPasswordStep2ForPhoneFragment extends SelrorixFragment implements View.OnClickListener {

	private TextView phoneNumberLast4View;
	private Button nextButton;
	private EditText verifyCodeEditText;
	TextView regetSmsVerifyCodeView;

	/**
	 * The expected SMS code. It starts from the bundle and is replaced after each successful
	 * resend; the next button compares the typed code against it.
	 */
	String smsVerifyCode;
	private String phoneNumber;
	private String userId;
	private String verifyCode;
	private Titlebar titleBar;

	/**
	 * Null until onActivityCreated, and null again after onViewPolled.
	 */
	private Timer timer = null;
	/**
	 * Seconds left. The timer thread decrements it and resets it to 60 once it goes below zero.
	 */
	int countdown = 60;
	/**
	 * Package-private like countdown and regetSmsVerifyCodeView, so other classes in this package
	 * can read it; this class only assigns it.
	 */
	String regetSmsVerifyCodeText;

	NetworkTask networkTask;

	static Logger log = LoggerFactory.getLogger(ResetPasswordStep2ForPhoneFragment.class);

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		titleBar = (Titlebar) getActivity().findViewById(R.id.reset_password_step2_for_phone_fragment_title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
		titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, clickListener);
		titleBar.setTitle(getResources().getString(R.string.retrieve_password));

		verifyCodeEditText = (EditText) getActivity().findViewById(R.id.reset_password_step2_for_phone_verify_code_edittext);
		nextButton = (Button) getActivity().findViewById(R.id.reset_password_step2_for_phone_next_button);
		regetSmsVerifyCodeView = (TextView) getActivity().findViewById(R.id.reget_sms_verify_code_textview);
		phoneNumberLast4View = (TextView) getActivity().findViewById(R.id.reset_password_step2_for_phone_number_last4);
		nextButton.setOnClickListener(this);
		regetSmsVerifyCodeView.setOnClickListener(this);

		networkTask = ProviderRegistry.getAlert().createDialogController(getActivity());
		networkTask.setCancelable(false);

		if (getBundle() != null) {
			phoneNumber = getBundle().getString("userPhoneNumber");
			smsVerifyCode = getBundle().getString("userSmsVerigyCode");
			userId = getBundle().getString("userId");
			verifyCode = getBundle().getString("userVerigyCode");
		}

		// Only 11-character numbers show a suffix. For example, "12345678901".substring(7) gives
		// "8901"; any other length leaves the view unchanged.
		if (phoneNumber != null && phoneNumber.length() == 11) {
			String last4 = phoneNumber.substring(7);
			phoneNumberLast4View.setText(last4);
		}

		// A timer left from an earlier onActivityCreated is cancelled first, so two timers never
		// tick the same countdown.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		regetSmsVerifyCodeText = getResources().getString(R.string.current_get_sms_verify_code);

		startCountdown();
	}

	/**
	 * Bound to the main looper, so messages sent from the Timer thread are handled on the UI
	 * thread.
	 */
	Handler handler = new ResetPasswordStep2PhoneCountdownHandler(this, Looper.getMainLooper());

	void startCountdown() {
		if (timer != null) {
			// message 110 ends the countdown, 111 carries the remaining seconds
			timer.schedule(new TimerTask() {
				public void run() {
					// Worked run: ticks at 0 s, 1 s, … 60 s send 111 with 60, 59, … 0. At 61 s
					// countdown is -1, so the task cancels itself, sends 110 and restores 60 for
					// the next run.
					if (countdown < 0) {
						cancel();
						handler.sendEmptyMessage(110);
						countdown = 60;
					} else {
						Message message = new Message();
						message.what = 111;
						Bundle bundle = new Bundle();
						// The value is sent first and then decremented, so the first message
						// carries 60.
						bundle.putInt("regetSmsVerifyCodeTime", countdown--);
						message.setData(bundle);
						handler.sendMessage(message);
					}
				}
			}, 0, 1000);// per second
		}
	}

	public void onClick(View v) {
		if (v != null) {
			int id = v.getId();

			if (id == R.id.reset_password_step2_for_phone_next_button) {
				// The expected code comes only from the bundle or a successful resend, so null
				// means neither supplied one.
				if (smsVerifyCode == null) {
					log.error("how could this happened!");
					return;
				}
				log.debug("userSmsVerifyCode received");

				String userVerifyCode = verifyCodeEditText.getText().toString().trim();
				boolean isContinue = true;
				// Trimmed input is checked for emptiness first, so a blank entry gets its own
				// message instead of "wrong code".
				if (TextUtils.isEmpty(userVerifyCode)) {
					IntentHelper.makeToast(getActivity(), R.string.verify_code_cant_be_null).show();
					isContinue = false;
				} else if (!smsVerifyCode.equals(userVerifyCode)) {
					IntentHelper.makeToast(getActivity(), R.string.verify_code_is_wrong).show();
					isContinue = false;
				}

				if (isContinue) {
					Bundle mBundle = new Bundle();
					mBundle.putString("userId", userId);
					// The typed code is forwarded under the key "userSmsVerifyCode"; the user id
					// and number pass through unchanged.
					mBundle.putString("userSmsVerifyCode", userVerifyCode);
					mBundle.putString("userPhoneNumber", phoneNumber);
					FragmentNavigator.getInstance().pushFragment("ResetPasswordStep3ForPhoneFragment", mBundle);
				}
			} else if (id == R.id.reget_sms_verify_code_textview) {
				if (phoneNumber == null) {
					log.error("how could this happened!");
					return;
				}
				log.debug("userPhoneNumber = {}", phoneNumber);

				// Same pattern as the email step: a non-cancellable dialog plus a 10-second
				// watchdog that toasts and dismisses it if no callback has.
				networkTask.show();

				ThreadHelper.getInstance().postDelayedMain(new Runnable() {
					@Override
					public void run() {
						if(networkTask != null && networkTask.isShowing()){
							IntentHelper.makeToast(getActivity(), R.string.try_to_connect_failed_please_try_later).show();
							networkTask.dismiss();
						}
					}
				}, 10000);

				// Blocks repeated requests while this one is in flight.
				regetSmsVerifyCodeView.setClickable(false);

				FindPasswordProtocol protocol = new FindPasswordProtocol();
				protocol.setType("mobile");
				protocol.setUsername(phoneNumber);
				protocol.setValidateCode(verifyCode);
				ProviderRegistry.getServer().sendProtocolAsync(protocol, new IProtocolCallBack() {

					@Override
					public void handleSimpleData(DataStorage data) {

						networkTask.dismiss();

						FindPasswordProtocol protocol = (FindPasswordProtocol) data;
						ProtocolCode code = protocol.getCode();

						log.debug("code = {}", code);

						if (code == ProtocolCode.success) {
							log.debug("success");
							ThreadHelper.getInstance().runOnUiThread(new Runnable() {
								public void run() {
									IntentHelper.makeToast(getActivity(), R.string.send_sms_success).show();
								}
							});
							// Schedules a fresh task on the same timer. countdown is back at 60
							// only if the previous task already ran past zero.
							startCountdown();
							// From now on the next button accepts the newly sent code instead of
							// the one from the bundle.
							smsVerifyCode = protocol.getCheck();
						} else if (code == ProtocolCode.check_not_right) {
							log.debug("check_not_right");
							ThreadHelper.getInstance().runOnUiThread(new Runnable() {
								public void run() {
									IntentHelper.makeToast(getActivity(), R.string.check_code_is_wrong_please_reinput).show();
								}
							});
						} else if (code == ProtocolCode.username_not_exist) {
							log.debug("check_not_right");
							ThreadHelper.getInstance().runOnUiThread(new Runnable() {
								public void run() {
									IntentHelper.makeToast(getActivity(), R.string.username_is_not_exist).show();
								}
							});
						} else if (code == ProtocolCode.check_code_invalid) {
							log.debug("check_code_invalid");
							ThreadHelper.getInstance().runOnUiThread(new Runnable() {
								public void run() {
									IntentHelper.makeToast(getActivity(), R.string.check_code_invalid_please_retry_later).show();
								}
							});
						} else {
							log.error("other error");
						}
						// Every non-success code, including unknown ones, sends the same 110
						// message that ends a countdown.
						if (code != ProtocolCode.success) {
							handler.sendEmptyMessage(110);
						}
					}

					@Override
					public void handleError(ProtocolErrorPackage error) {
						log.error(error.toString());
						networkTask.dismiss();
						// Transport errors also send 110, with no toast; the watchdog is not
						// involved because the dialog is already dismissed.
						handler.sendEmptyMessage(110);
					}
				});

			}
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		log.debug("onCreateView");
		return inflater.inflate(R.layout.layout_reset_password_step2_for_phone_fragment, container, false);
	}

	public boolean backUp() {
		return false;
	}

	public boolean onRequestBack() {
		goToLogin();
		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
		// The soft keyboard opened for the code field is hidden when the fragment stops.
		hideKeyboard();
	}
	
	void hideKeyboard() {
		// Any exception, including getActivity() returning null once the fragment is detached, is
		// logged as a warning instead of thrown.
		try {
			View focusView = getActivity().getCurrentFocus();
			InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
			if (focusView != null) {
				mgr.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
			log.warn(e);
		}
	}
	
	static void goToLogin(){
		ProviderRegistry.getFragmentManager().cleanToFragment("LoginFragment");
	}
	
	private View.OnClickListener clickListener = new ResetPasswordStep2PhoneClickListener(this);

	/**
	 * Once the timer is null, later startCountdown calls (such as from a late resend callback)
	 * schedule nothing.
	 */
	@Override
	public void onViewPolled() {
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}
}
