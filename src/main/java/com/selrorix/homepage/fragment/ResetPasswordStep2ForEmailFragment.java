/*
 * Runs the second email step of password recovery. From here the user either moves on to the mail
 * step or asks the server to send the reset email again. onActivityCreated wires the title bar and
 * buttons, creates the progress dialog, and reads userEmail and userVerigyCode from the fragment
 * bundle; onClick depends on all of these. A resend shows the dialog, sends a FindPasswordProtocol
 * of type "email" and turns the returned ProtocolCode into a toast. Back requests clear the stack
 * down to "LoginFragment".
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class ResetPasswordStep2ForEmailFragment extends SelrorixFragment implements View.OnClickListener{

	TextView resendEmailView;
	private Button nextButton;
	private String verifyCode;
	private String userEmail;
	private Titlebar titleBar;
	
	NetworkTask networkTask;
	
	static Logger log = LoggerFactory.getLogger(ResetPasswordStep2ForEmailFragment.class);
	
	static void goToLogin(){
		ProviderRegistry.getFragmentManager().cleanToFragment("LoginFragment");
	}

	
	public boolean backUp() {
		return false;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		titleBar = (Titlebar) getActivity().findViewById(R.id.reset_password_step2_for_email_fragment_title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
		titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, leftClickListener);
		titleBar.setTitle(getResources().getString(R.string.retrieve_password));
		titleBar.setRightTitle(getResources().getString(R.string.login), rightClickListener);
		
		nextButton = (Button) getActivity().findViewById(R.id.reset_password_step2_for_email_next_button);
		resendEmailView = (TextView) getActivity().findViewById(R.id.reset_password_step2_for_email_resend_email);
		nextButton.setOnClickListener(this);
		resendEmailView.setOnClickListener(this);
		
		// The dialog is made non-cancellable, so in this class it closes only from the response
		// callbacks or the 10-second timeout runnable below.
		networkTask = ProviderRegistry.getAlert().createDialogController(getActivity());
		networkTask.setCancelable(false);
		
		// With no bundle, userEmail stays null and every click in onClick is dropped with an error
		// log.
		if(getBundle() != null){
			userEmail = getBundle().getString("userEmail");
			verifyCode = getBundle().getString("userVerigyCode");
		}
	}
	
	public void onClick(View v) {
		if(v != null){
			int id = v.getId();
			
			// This guard covers both buttons, so without an email neither navigation nor resend
			// happens. verifyCode is not checked and may still be null when it is sent.
			if(userEmail == null){
				log.error("userEmail = null");
				return;
			}
			
			if(id == R.id.reset_password_step2_for_email_next_button){
				Bundle mBundle = new Bundle();
				mBundle.putString("userEmail", userEmail);
				// Step 3 receives only the email, from which it builds the mail site URL.
				FragmentNavigator.getInstance().pushFragment("ResetPasswordStep3ForEmailFragment", mBundle);
			}else if(id == R.id.reset_password_step2_for_email_resend_email){
				// Throttles resends: the view stays unclickable for 10000 ms, whatever the server
				// answers.
				resendEmailView.setClickable(false);
				ThreadHelper.getInstance().postDelayedMain(new Runnable() {
					@Override
					public void run() {
						resendEmailView.setClickable(true);
					}
				}, 10000);
				
				networkTask.show();
				
				// Timeout watchdog. If the dialog is still up after 10 s, no callback has
				// dismissed it yet, so it shows a connection-failure toast and closes the dialog.
				ThreadHelper.getInstance().postDelayedMain(new Runnable() {
					@Override
					public void run() {
						if(networkTask != null && networkTask.isShowing()){
							IntentHelper.makeToast(getActivity(), R.string.try_to_connect_failed_please_try_later).show();
							networkTask.dismiss();
						}
					}
				}, 10000);
				
				FindPasswordProtocol protocol = new FindPasswordProtocol();
				protocol.setType("email");
				protocol.setUsername(userEmail);
				protocol.setValidateCode(verifyCode);
				ProviderRegistry.getServer().sendProtocolAsync(protocol, new IProtocolCallBack() {
					@Override
					public void handleSimpleData(DataStorage data) {
						// The dialog is dismissed before the code is inspected, so the watchdog
						// later finds it not showing and stays silent.
						networkTask.dismiss();
						FindPasswordProtocol protocol = (FindPasswordProtocol) data;
						ProtocolCode code = protocol.getCode();

						log.debug("code = {}", code);

						if (code == ProtocolCode.success) {
							log.debug("success");
							// Toasts go through runOnUiThread so they appear on the UI thread
							// whichever thread delivers the callback.
							ThreadHelper.getInstance().runOnUiThread(new Runnable() {
								public void run() {
									IntentHelper.makeToast(getActivity(), R.string.send_email_success_please_goto_your_email).show();
								}
							});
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
							// Any other code is only logged; the user gets no toast.
							log.error("other error");
						}
					}
					@Override
					public void handleError(ProtocolErrorPackage error) {
						log.error(error.toString());
						// The error path closes the dialog without a toast. The resend view is
						// re-enabled only by the 10-second runnable above.
						networkTask.dismiss();
					}
				});
			}
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		log.debug("onCreateView");
		return inflater.inflate(R.layout.layout_reset_password_step2_for_email_fragment, container, false);
	}

	public boolean onRequestBack() {
		goToLogin();
		return true;
	}
	
	/**
	 * Field initializers run at construction, before onActivityCreated, so both listeners already
	 * exist when they are handed to the title bar.
	 */
	private View.OnClickListener leftClickListener = new ResetPasswordStep2EmailStaticActionListener(this);
	
	private View.OnClickListener rightClickListener = new ResetPasswordStep2EmailStaticActionListenerAlt(this);
}
