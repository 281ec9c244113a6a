package com.selrorix.homepage.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.protocol.RegistProtocol;
import com.fenrovel.common.data.simple.protocol.SendSmsProtocol;
import com.fenrovel.common.data.simple.protocol.UserUpdateProtocol;
import com.fenrovel.common.data.simple.util.ProtocolCode;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.NetworkTask;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.view.Titlebar;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterByPhoneNumberFragment extends SelrorixFragment implements View.OnClickListener, View.OnFocusChangeListener {
    static Logger logger = LoggerFactory.getLogger(RegisterByPhoneNumberFragment.class);
    private Titlebar titlebar;
    private EditText phoneNumberEdit;
    private EditText passwordEdit;
    private EditText passwordAgainEdit;
    private EditText smsCodeEdit;
    private Button nextButton;
    Button getSmsCodeButton;
    /**
     * Dialog controller shown while a registration request is pending; it is dismissed by the
     * response callbacks or by the ten-second watchdog in onClick.
     */
    NetworkTask registerService;

    private TextView emailRegisterText;
    private TextView copyrightText;

    private CheckBox copyrightCheckBox;
    /**
     * Flipped on each checkbox click rather than read from the box, so onResume re-reads the real
     * checked state to keep the two in step.
     */
    private boolean copyrightChecked;
    /**
     * Code returned by a successful SMS request. While it is still null, the next button accepts
     * any non-empty code locally and leaves the check to the server.
     */
    String smsVerifyCode = null;
    /**
     * Seconds left on the SMS countdown. The timer thread posts it and then decrements it, and it
     * is restored to 60 when the countdown ends or the view is polled.
     */
    int smsCountdown = 60;
    String smsStatusText = null;
    boolean buttonFocus = false;
    /**
     * Shared by every countdown scheduled on success. When it is null, a successful SMS response
     * skips the countdown.
     */
    Timer timer = null;
    /**
     * Bound to the main looper, so the countdown and reset messages sent from background and timer
     * threads are handled on the UI thread.
     */
    Handler handler = new RegisterPhoneHandler(this, Looper.getMainLooper());
    private View.OnClickListener backClickListener = new RegisterPhoneBackListener(this);

    /**
     * Checks only the length, so any 11-character string passes: a 10-character entry is rejected,
     * while letters of the right length are accepted. Callers check for an empty string first, and
     * that case gets its own toast.
     */
    private static boolean isValidPhoneNumber(String phoneNumber) {
        int length = phoneNumber.length();
        logger.debug("length = {}", length);
        return length == 11;
    }

    /**
     * The lint suppression covers setBackground, which needs API 16; the runtime SDK check routes
     * older devices to setBackgroundDrawable. Both branches apply the same rule: checked means the
     * normal selector and clickable, unchecked means the disabled drawable and not clickable.
     */
    @SuppressLint("NewApi")
    private void updateButtonUI() {
        logger.debug("updateButtonUI");
        if (Build.VERSION.SDK_INT >= 16) {
            if (copyrightChecked) {
                nextButton.setBackground(
                        getActivity().getResources().getDrawable(R.drawable.login_button_selector));
                nextButton.setClickable(true);
            } else {
                nextButton.setBackground(
                        getActivity().getResources().getDrawable(R.drawable.register_button_cant_be_click));
                nextButton.setClickable(false);
            }
        } else {
            if (copyrightChecked) {
                nextButton.setBackgroundDrawable(getActivity().getResources().getDrawable(
                        R.drawable.login_button_selector));
                nextButton.setClickable(true);
            } else {
                nextButton.setBackgroundDrawable(getActivity().getResources().getDrawable(
                        R.drawable.register_button_cant_be_click));
                nextButton.setClickable(false);
            }
        }
    }

    /**
     * Any exception is logged instead of thrown, including a NullPointerException when the
     * fragment has no activity, so a caller never fails just because the keyboard could not be
     * hidden.
     */
    static void hideSoftInput(RegisterByPhoneNumberFragment fragment) {
        try {
            if (fragment.getActivity().getCurrentFocus() != null) {
                ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(),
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

        // Views are found through the activity rather than the fragment's own root, so they must
        // already be attached to the activity's window by this point in the lifecycle.
        titlebar = (Titlebar) getActivity().findViewById(
                R.id.register_by_phone_number_fragment_title_bar);
        titlebar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titlebar.setLeftTitle(R.drawable.icon_return_arrow_p, backClickListener);
        titlebar.setTitle(getResources().getString(R.string.register_by_phone_number));
        phoneNumberEdit = (EditText) getActivity().findViewById(
                R.id.input_your_phone_number_edittext);
        passwordEdit = (EditText) getActivity().findViewById(
                R.id.register_by_phone_number_user_password_edittext);
        passwordAgainEdit = (EditText) getActivity().findViewById(
                R.id.register_by_phone_number_user_password_again_edittext);
        smsCodeEdit = (EditText) getActivity().findViewById(R.id.please_input_sms_verify_code);
        nextButton = (Button) getActivity().findViewById(R.id.register_by_phone_number_next_button);
        getSmsCodeButton = (Button) getActivity().findViewById(R.id.get_your_sms_verify_code);

        emailRegisterText = (TextView) getActivity()
                .findViewById(R.id.use_your_email_to_register);
        copyrightText = (TextView) getActivity().findViewById(R.id.copyright_textview);

        copyrightCheckBox = (CheckBox) getActivity().findViewById(R.id.register_copyright_checkbox);

        // Not cancelable, so the user cannot close the progress dialog while a registration is in
        // flight; only a callback or the timeout closes it.
        registerService = ProviderRegistry.getAlert().createDialogController(getActivity());
        registerService.setCancelable(false);

        // setOnClickListener also makes the button clickable. The disabled state from
        // updateButtonUI is applied afterwards in onResume, which runs after this method.
        nextButton.setOnClickListener(this);
        phoneNumberEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        passwordAgainEdit.setOnFocusChangeListener(this);
        getSmsCodeButton.setOnClickListener(this);

        emailRegisterText.setOnClickListener(this);
        copyrightText.setOnClickListener(this);

        copyrightCheckBox.setOnClickListener(this);
        // Seeds the flag from the box so a box that is checked by default keeps the next button
        // enabled.
        copyrightChecked = copyrightCheckBox.isChecked();

        // The timer is only created when absent. After onViewPolled nulls it, the next call here
        // builds a fresh one, because a cancelled Timer cannot take new tasks.
        if (timer == null) {
            timer = new Timer();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.register_by_phone_number_next_button) {
            // Without a network, the toast is shown and no validation or request happens.
            if (!ProviderRegistry.getStatus().isNetworkAvailable()) {
                IntentHelper.makeToast(getActivity(), R.string.download_file_failed).show();
                return;
            }
            String phoneNumber = phoneNumberEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            String passwordAgain = passwordAgainEdit.getText().toString().trim();
            String smsCode = smsCodeEdit.getText().toString().trim();
            // The checks run in order and only the first failure toasts. For example, an empty
            // phone number with a short password shows only the empty-number message. Fields are
            // trimmed first, so "  abc123 " is checked as "abc123".
            boolean bSmsCodeVerifyRight = true;
            if ("".equals(phoneNumber)) {
                IntentHelper.makeToast(getActivity(), R.string.phone_number_cant_be_null).show();
                bSmsCodeVerifyRight = false;
            } else if ("".equals(password)) {
                IntentHelper.makeToast(getActivity(), R.string.password_cant_be_null).show();
                bSmsCodeVerifyRight = false;
            } else if (!isValidPhoneNumber(phoneNumber)) {
                IntentHelper.makeToast(getActivity(), R.string.please_input_currect_phone_number)
                        .show();
                bSmsCodeVerifyRight = false;
            } else if (!(password.length() >= 6 && password.length() <= 16)) {
                IntentHelper.makeToast(getActivity(), R.string.password_length_is_wrong).show();
                bSmsCodeVerifyRight = false;
            } else if (!password.matches("[0-9a-zA-Z]*")) {
                IntentHelper.makeToast(getActivity(), R.string.password_contain_others).show();
                bSmsCodeVerifyRight = false;
            } else if (!password.equals(passwordAgain)) {
                IntentHelper.makeToast(getActivity(), R.string.password_is_different).show();
                bSmsCodeVerifyRight = false;
            } else if ("".equals(smsCode)) {
                IntentHelper.makeToast(getActivity(), R.string.please_input_currect_sms_verify_code)
                        .show();
                bSmsCodeVerifyRight = false;
            } else if (!(smsVerifyCode == null || smsVerifyCode.equals(smsCode))) {
                IntentHelper.makeToast(getActivity(), R.string.sms_verify_code_is_error).show();
                bSmsCodeVerifyRight = false;
            }

            if (bSmsCodeVerifyRight) {
                logger.debug("register begin");
                registerService.show();
                // give up waiting after ten seconds
                ThreadHelper.getInstance().postDelayedMain(new Runnable() {
                    @Override
                    public final void run() {
                        if (registerService != null && registerService.isShowing()) {
                            IntentHelper.makeToast(getActivity(), R.string.register_failed_please_retry_later)
                                    .show();
                            registerService.dismiss();
                        }
                    }
                }, 1000 * 10);
                // Type "mobile" tells the server the username is the phone number; the SMS code
                // travels as the check value.
                final RegistProtocol registerRequest = new RegistProtocol();
                registerRequest.setType("mobile");
                registerRequest.setUsername(phoneNumber);
                registerRequest.setPassword(password);
                registerRequest.setCheck(smsCode);
                ThreadHelper.getInstance().execute(new Runnable() {

                    @Override
                    public final void run() {
                        // Toasts inside the callbacks are routed through runOnUiThread so they
                        // appear on the UI thread whichever thread delivers the response.
                        ProviderRegistry.getServer().requestProtocol(registerRequest, new IProtocolCallBack() {

                            @Override
                            public final void handleError(ProtocolErrorPackage pep) {
                                registerService.dismiss();
                                logger.error(pep.toString());
                                ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        IntentHelper.makeToast(getActivity(), R.string.register_failed)
                                                .show();
                                    }
                                });
                            }

                            @Override
                            public final void handleSimpleData(DataStorage data) {
                                // Dismissed before the code is inspected, so every outcome closes
                                // the dialog, including codes that have no branch below and show
                                // no message.
                                registerService.dismiss();
                                RegistProtocol request = (RegistProtocol) data;
                                ProtocolCode code = request.getCode();
                                if (code == ProtocolCode.username_has_exist) {
                                    logger.debug("register username_has_exist");
                                    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            IntentHelper.makeToast(getActivity(), R.string.your_phone_number_has_registered_please_login).show();
                                        }
                                    });
                                } else if (code == ProtocolCode.failure) {
                                    logger.debug("register failure");
                                    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            IntentHelper.makeToast(getActivity(),
                                                    R.string.register_failed).show();
                                        }
                                    });
                                } else if (code == ProtocolCode.success) {
                                    logger.debug("register success");
                                    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            IntentHelper.makeToast(getActivity(), R.string.register_success).show();
                                        }
                                    });
                                    // The login flag is set and navigation happens before the
                                    // account record and nickname are written. Those writes still
                                    // run after this fragment has been navigated away from.
                                    UserInfoPreferences.getInstance().setLogined(true);
                                    FragmentNavigator.getInstance().goToRegisterFinishedFragment();

                                    // The account record is keyed by the uid held in preferences.
                                    // If there is no record for it yet, a new one is made with
                                    // that uid so save stores a complete entry. Its username is
                                    // the phone number as typed, after trimming.
                                    String uid = UserInfoPreferences.getInstance().getUid();
                                    UserAccountData userAccountData = ProviderRegistry.getDatabase().getUserAccountDao().get(uid);
                                    if (userAccountData == null) {
                                        userAccountData = new UserAccountData();
                                        userAccountData.setUserid(uid);
                                    }
                                    userAccountData.setUsername(phoneNumber);
                                    ProviderRegistry.getDatabase().getUserAccountDao().save(userAccountData);

                                    String mobileNumber = UserInfoPreferences.getInstance().getUid();
                                    logger.debug("setUserDefaultNickName uid={}", mobileNumber);
                                    // the default nickname is the last eight characters of the uid
                                    String userDefaultNickName = mobileNumber.substring(mobileNumber.length() - 8, mobileNumber.length());
                                    UserInfoPreferences.getInstance().setUserNickName(userDefaultNickName);
                                    UserUpdateProtocol userUpdateProtocol = new UserUpdateProtocol();
                                    userUpdateProtocol.setNickname(userDefaultNickName);
                                    // Fired without a callback, so a failed nickname update is not
                                    // reported; the nickname is already stored locally either way.
                                    ProviderRegistry.getServer().sendProtocolAsync(userUpdateProtocol, null);

                                } else if (code == ProtocolCode.check_code_invalid) {
                                    logger.debug("register check_code_invalid");
                                    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            IntentHelper.makeToast(getActivity(),
                                                    R.string.sms_verify_code_invalid).show();
                                        }
                                    });
                                }
                            }

                        });
                    }
                });
            }
        } else if (id == R.id.get_your_sms_verify_code) {
            if (!ProviderRegistry.getStatus().isNetworkAvailable()) {
                IntentHelper.makeToast(getActivity(), R.string.download_file_failed).show();
                return;
            }
            String phoneNumber = phoneNumberEdit.getText().toString().trim();
            boolean bInputPhoneNumberRight = true;
            if ("".equals(phoneNumber)) {
                IntentHelper.makeToast(getActivity(), R.string.phone_number_cant_be_null).show();
                bInputPhoneNumberRight = false;
            } else if (!isValidPhoneNumber(phoneNumber)) {
                IntentHelper.makeToast(getActivity(), R.string.please_input_currect_phone_number)
                        .show();
                bInputPhoneNumberRight = false;
            }

            if (bInputPhoneNumberRight) {
                // Greyed and made unclickable before the request starts, so repeated taps cannot
                // launch parallel SMS requests. Every failure path sends message 110 to restore
                // it.
                getSmsCodeButton.setBackgroundColor(Color.GRAY);
                getSmsCodeButton.setClickable(false);
                logger.debug("[sms_verify_code] [phone={}]", phoneNumber);
                // Set before the request is sent and never cleared in this class.
                ProviderRegistry.getUser().setWaitingForSms(true);
                final SendSmsProtocol smsRequest = new SendSmsProtocol();
                // Type "regist" asks for a sign-up code for this number.
                smsRequest.setType("regist");
                smsRequest.setMobile(phoneNumber);

                ThreadHelper.getInstance().execute(new Runnable() {
                    @Override
                    public final void run() {
                        ProviderRegistry.getServer().requestProtocol(smsRequest, new IProtocolCallBack() {

                            @Override
                            public final void handleError(ProtocolErrorPackage pep) {
                                logger.error(pep.toString());
                                ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public final void run() {
                                        IntentHelper.makeToast(getActivity(),
                                                R.string.get_sms_verify_code_failed).show();
                                    }
                                });
                                // A transport error resets the code button just like a server-side
                                // failure.
                                handler.sendEmptyMessage(110);
                            }

                            @Override
                            public final void handleSimpleData(DataStorage data) {
                                SendSmsProtocol smsData = (SendSmsProtocol) data;
                                ProtocolCode code = smsData.getCode();
                                logger.debug("[sms_verify_code] [code={}]", code);
                                if (code == ProtocolCode.failure) {
                                    logger.debug("[sms_verify_code] [failure]");
                                    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            IntentHelper.makeToast(getActivity(),
                                                    R.string.get_sms_verify_code_failed).show();
                                        }
                                    });

                                    // 110: reset the sms code button
                                    handler.sendEmptyMessage(110);
                                } else if (code == ProtocolCode.success) {
                                    // Stored for the local comparison in the next-button branch.
                                    smsVerifyCode = smsData.getCheck();
                                    logger.debug("[sms_verify_code] [success]");

                                    if (timer != null) {
                                        // count down once a second, then reset the sms code button
                                        timer.schedule(new TimerTask() {
                                            @Override
                                            public final void run() {
                                                    if (smsCountdown < 0) {
                                                        cancel();
                                                        handler.sendEmptyMessage(110);
                                                        smsCountdown = 60;
                                                    } else {
                                                        Message reg_status = new Message();
                                                        // 111: show the remaining seconds
                                                        reg_status.what = 111;
                                                        Bundle mGetSmsVerifyCodeTimeout = new Bundle();

                                                    mGetSmsVerifyCodeTimeout.putInt(
                                                                "mGetSmsVerifyCodeTimeout",
                                                            smsCountdown--);
                                                        reg_status.setData(mGetSmsVerifyCodeTimeout);
                                                        handler.sendMessage(reg_status);
                                                    }
                                            }
                                        }, 0L, 1000);
                                    }
                                } else if (code == ProtocolCode.mobile_not_right) {
                                    logger.debug("[sms_verify_code] [mobile_not_right]");
                                    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            IntentHelper.makeToast(
                                                    getActivity(),
                                                    R.string.get_sms_verify_code_phone_number_not_right)
                                                    .show();
                                        }
                                    });

                                    // A number the server rejects unlocks the button at once so
                                    // the user can correct it.
                                    handler.sendEmptyMessage(110);
                                } else if (code == ProtocolCode.mobile_exist) {
                                    logger.debug("[sms_verify_code] [username_has_exist]");
                                    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                                        @Override
                                        public final void run() {
                                            IntentHelper.makeToast(getActivity(),
                                                    R.string.get_sms_verify_code_phone_number_has_exit)
                                                    .show();
                                        }
                                    });

                                    // An already-registered number also unlocks the button at
                                    // once, with no countdown.
                                    handler.sendEmptyMessage(110);
                                }
                            }
                        });
                    }
                });

                // Set on the UI thread as soon as the request is dispatched, before any response
                // arrives.
                smsStatusText = getResources().getString(
                        R.string.current_get_sms_verify_code);
            }
        } else if (id == R.id.use_your_email_to_register) {
            UaTracker.log(UaEvent.login_click_mailregister, null);
            FragmentNavigator.getInstance().goToRegisterFragment();
        } else if (id == R.id.copyright_textview) {
            FragmentNavigator.getInstance().goToElseSettingFragment("CopyrightFragment");
        } else if (id == R.id.register_copyright_checkbox) {
            // Toggles the cached flag and repaints the next button. Clicking the box and toggling
            // its checked state normally happen together, which keeps the two in step.
            copyrightChecked = copyrightChecked ? false : true;
            updateButtonUI();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView");
        // Inflated without attaching to the container; the fragment machinery adds the returned
        // view itself.
        return inflater.inflate(R.layout.layout_register_by_phone_number_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        logger.debug("onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onFocusChange(View view, boolean bFocus) {
        if (bFocus) {
            ((EditText) view).setHint(null);
        } else {
            if (view == phoneNumberEdit) {
                phoneNumberEdit.setHint(getResources().getString(
                        R.string.input_your_phone_number));
            } else if (view == passwordEdit) {
                passwordEdit.setHint(getResources().getString(
                        R.string.please_input_password_register));
            } else if (view == passwordAgainEdit) {
                passwordAgainEdit.setHint(getResources().getString(
                        R.string.please_input_password_again));
            } else if (view == smsCodeEdit) {
                smsCodeEdit.setHint(getResources().getString(
                        R.string.please_input_sms_verify_code));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the box again in case its state changed while the fragment was paused, then
        // repaints the next button to match.
        copyrightChecked = copyrightCheckBox.isChecked();
        updateButtonUI();
        logger.debug("onResume buttonFocus={}", buttonFocus);
        // Keeps the SMS button greyed across a resume while buttonFocus is set.
        if (buttonFocus) {
            getSmsCodeButton.setBackgroundColor(Color.GRAY);
        }
    }

    @Override
    public void onViewPolled() {
        logger.info("onViewPolled");
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        smsCountdown = 60;
        buttonFocus = false;
    }
}
