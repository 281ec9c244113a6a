/*
 * Updates the SMS-code button on the phone registration page from countdown messages delivered on
 * the given Looper. Code 111 shows the remaining seconds and sets buttonFocus. Code 110 restores
 * the button's background, text and clickability and clears buttonFocus. Any other code changes
 * nothing.
 */
package com.selrorix.homepage.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrorix.R;

final class RegisterPhoneHandler extends Handler {
	final RegisterByPhoneNumberFragment fragment;

	RegisterPhoneHandler(RegisterByPhoneNumberFragment registerByPhoneNumberFragment, Looper looper) {
        super(looper);
		this.fragment = registerByPhoneNumberFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			// countdown finished: the button can be used again
			case 110:
				this.fragment.getSmsCodeButton.setBackgroundResource(R.drawable.login_button_selector);
				this.fragment.getSmsCodeButton.setClickable(true);
				this.fragment.getSmsCodeButton.setText(R.string.get_sms_verify_code);
				this.fragment.buttonFocus = false;
				break;
			// countdown tick: show the remaining seconds
			case 111:
				// The seconds come from the "mGetSmsVerifyCodeTimeout" extra and are formatted
				// into smsStatusText. A message without that extra shows 0.
				this.fragment.getSmsCodeButton.setText(String.format(this.fragment.smsStatusText, new Object[]{Integer.valueOf(msg.getData().getInt("mGetSmsVerifyCodeTimeout"))}));
				this.fragment.buttonFocus = true;
				break;
			default:
				break;
		}
        super.handleMessage(msg);
	}
}
