/*
 * Runs on the UI thread and turns a password-update reply code into feedback for the user.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.data.simple.util.ProtocolCode;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class ChangePasswordResultRunnable implements Runnable {
    final ChangePasswordCallback callback;
    private final ProtocolCode code;

    ChangePasswordResultRunnable(ChangePasswordCallback callback, ProtocolCode code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final void run() {
        // Only three codes are handled: success, old_password_not_right and failure. Any other
        // code shows nothing and leaves the page as it is. equals is called on code, so a null
        // code throws NullPointerException.
        if (this.code.equals(ProtocolCode.success)) {
            IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.reset_password_success).show();
            // closePage only hides the soft keyboard.
            ChangeUserPasswordFragment.closePage();
        } else if (this.code.equals(ProtocolCode.old_password_not_right)) {
            IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.old_password_is_wrong).show();
        } else if (this.code.equals(ProtocolCode.failure)) {
            IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.reset_password_failed_please_retry).show();
        }
    }
}
