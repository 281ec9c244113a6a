/*
 * Third step of the phone-based password reset. It takes the phone number, SMS verification code
 * and user id from the fragment bundle, checks the new password typed twice, and sends a
 * ChangePasswordProtocol request asynchronously. While the request runs, a non-cancelable progress
 * dialog is shown. A delayed main-thread task and the response callback both dismiss the dialog,
 * and whichever runs first while it is still showing decides what the user sees. A success code
 * pushes the step-4 fragment. A failure shows a toast. Back navigation from this screen calls
 * cleanToFragment with "LoginFragment".
 */
package com.selrorix.homepage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.ChangePasswordProtocol;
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

public class ResetPasswordStep3ForPhoneFragment extends SelrorixFragment implements View.OnClickListener {
    static Logger log = LoggerFactory.getLogger(ResetPasswordStep3ForPhoneFragment.class);
    private EditText passwordEditText;
    private EditText passwordAgainEditText;
    private Button nextButton;
    /**
     * Created in onActivityCreated. It is shown just before the request is sent, and is dismissed
     * by either the 10-second timeout task or one of the callback methods.
     */
    NetworkTask progressDialog;
    private String userId;
    private Titlebar titleBar;
    private String phoneNumber;
    private String smsVerifyCode;
    /**
     * Attached to the title bar's left arrow. It receives this fragment instance.
     */
    private View.OnClickListener titleBarBackListener = new ResetPasswordStep3PhoneClickListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up through the activity, not through a view reference kept by this
        // fragment. This works because onActivityCreated runs after onCreateView has inflated the
        // layout into the activity.
        titleBar = (Titlebar) getActivity().findViewById(R.id.reset_password_step3_for_phone_fragment_title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, titleBarBackListener);
        titleBar.setTitle(getResources().getString(R.string.retrieve_password));

        passwordEditText = (EditText) getActivity().findViewById(R.id.reset_password_step3_for_phone_password_edittext);
        passwordAgainEditText = (EditText) getActivity().findViewById(R.id.reset_password_step3_for_phone_password_again_edittext);
        nextButton = (Button) getActivity().findViewById(R.id.reset_password_step3_for_phone_next_button);
        nextButton.setOnClickListener(this);
        progressDialog = ProviderRegistry.getAlert().createDialogController(getActivity());
        // Non-cancelable, so the user cannot dismiss the dialog themselves. Only the timeout task
        // or a callback hides it.
        progressDialog.setCancelable(false);

        // Without a bundle, phoneNumber, smsVerifyCode and userId stay null and are still put into
        // the request as they are.
        Bundle bundle = getBundle();
        if (bundle != null) {
            this.phoneNumber = bundle.getString("userPhoneNumber");
            this.smsVerifyCode = bundle.getString("userSmsVerifyCode");
            this.userId = bundle.getString("userId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.debug("onCreateView");
        return inflater.inflate(R.layout.layout_reset_password_step3_for_phone_fragment, container, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        hideKeyboard();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        switch (id) {
            case R.id.reset_password_step3_for_phone_next_button:
                // Both fields are trimmed before any check, so "  abc123  " is validated and sent
                // as "abc123".
                String password = passwordEditText.getText().toString().trim();
                String againPassword = passwordAgainEditText.getText().toString().trim();
                // The else-if chain stops at the first failed rule, so at most one toast appears
                // per click, and no request is sent when any rule fails.
                boolean flag = true;
                if ("".equals(password)) {
                    flag = false;
                    IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.password_cant_be_null).show();
                } else if (!(password.length() >= 6 && password.length() <= 16)) {
                    flag = false;
                    IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.password_length_is_wrong).show();
                } else if (!password.matches("[0-9a-zA-Z]*")) {
                    flag = false;
                    IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.password_contain_others).show();
                } else if (!password.equals(againPassword)) {
                    flag = false;
                    IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.password_is_different).show();
                }

                if (flag) {
                    ChangePasswordProtocol passwordProtocol = new ChangePasswordProtocol();
                    // The request is sent as type "mobile", with the phone number as the username
                    // and the SMS code as the check value.
                    passwordProtocol.setType("mobile");
                    passwordProtocol.setUsername(phoneNumber);
                    passwordProtocol.setUserId(userId);
                    passwordProtocol.setCheck(smsVerifyCode);
                    passwordProtocol.setPassword(password);
                    log.debug("userPhoneNumber = {}", phoneNumber);
                    progressDialog.show();
                    // Give up waiting for the server after 10 seconds
                    ThreadHelper.getInstance().postDelayedMain(new Runnable() {
                        public final void run() {
                            if ((progressDialog != null) && progressDialog.isShowing()) {
                                IntentHelper.makeToast(getActivity(), R.string.try_to_connect_failed_please_try_later).show();
                                progressDialog.dismiss();
                            }
                        }
                    }, 10000);
                    ProviderRegistry.getServer().sendProtocolAsync(passwordProtocol, new IProtocolCallBack() {
                        // On an error the package is logged and the dialog is dismissed, with no
                        // toast shown to the user.
                        public final void handleError(ProtocolErrorPackage aProtocolErrorPackage) {
                            log.error(aProtocolErrorPackage.toString());
                            progressDialog.dismiss();
                        }

                        public final void handleSimpleData(DataStorage data) {
                            log.debug("handleSimpleData");
                            progressDialog.dismiss();
                            // The response is cast back to ChangePasswordProtocol so its status
                            // code can be read.
                            ChangePasswordProtocol protocol = (ChangePasswordProtocol)data;
                            ProtocolCode statusCode = protocol.getCode();
                            log.debug("code = {}", statusCode);
                            if (statusCode == ProtocolCode.success) {
                                // Step 4 is pushed with a null bundle because it needs no data
                                // from this step.
                                FragmentNavigator.getInstance().pushFragment("ResetPasswordStep4ForPhoneFragment", null);
                            } else {
                                log.error("reset password failed");
                                // The failure toast is posted through runOnUiThread so it is shown
                                // on the UI thread.
                                ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                                    public final void run() {
                                        IntentHelper.makeToast(getActivity(), R.string.reset_password_failed_please_retry).show();
                                    }
                                });
                            }
                        }
                    });
                }
            break;
        }
    }

    /**
     * Hides the soft keyboard only when some view in the activity has focus. Any exception is
     * caught and logged instead of propagating, for example one from getActivity() returning null
     * after the fragment is detached.
     */
    final void hideKeyboard() {
        try {
            if (getActivity().getCurrentFocus() != null) {
                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            log.warn(e);
        }
    }

    @Override
    public boolean backUp() {
        return false;
    }

    @Override
    public boolean onRequestBack() {
        // Back navigation calls cleanToFragment("LoginFragment") and returns true.
        ResetPasswordStep3ForPhoneFragment.goToLogin();
        return true;
    }

    static void goToLogin() {
        ProviderRegistry.getFragmentManager().cleanToFragment("LoginFragment");
    }
}
