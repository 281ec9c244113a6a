package com.selrorix.homepage.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selrorix.R;

/**
 * Updates the re-request button from countdown messages. 110 ends the countdown and 111 is a tick.
 */
final class ResetPasswordStep2PhoneCountdownHandler extends Handler {
	final ResetPasswordStep2ForPhoneFragment fragment;

	ResetPasswordStep2PhoneCountdownHandler(ResetPasswordStep2ForPhoneFragment resetPasswordStep2ForPhoneFragment, Looper looper) {
        super(looper);
		this.fragment = resetPasswordStep2ForPhoneFragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			// countdown finished: the code can be requested again
			case 110:
				// Messages can arrive after the fragment is detached. isAdded guards getResources,
				// which needs an attached fragment.
				if (this.fragment.isAdded()) {
					this.fragment.regetSmsVerifyCodeView.setText(this.fragment.getResources().getString(R.string.reget_verify_code));
					this.fragment.regetSmsVerifyCodeView.setTextColor(this.fragment.getResources().getColor(R.color.download_progress_color));
					this.fragment.regetSmsVerifyCodeView.setClickable(true);
				}
				break;
			// countdown tick: show the remaining seconds
			case 111:
				if (this.fragment.isAdded()) {
					// The seconds left come from the "regetSmsVerifyCodeTime" extra and fill
					// regetSmsVerifyCodeText's single integer slot. A missing extra reads as 0.
					int time = msg.getData().getInt("regetSmsVerifyCodeTime");
					this.fragment.regetSmsVerifyCodeView.setText(String.format(this.fragment.regetSmsVerifyCodeText, new Object[]{Integer.valueOf(time)}));
					this.fragment.regetSmsVerifyCodeView.setTextColor(this.fragment.getResources().getColor(R.color.register_finished_text_hint));
				}
				break;
			default:
				break;
		}
        super.handleMessage(msg);
	}
}
