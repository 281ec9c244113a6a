/*
 * Runnable that RegisterCallback posts to the UI thread when the server reports
 * username_has_exist. It shows a toast telling the user the email is registered and asking them to
 * log in.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class RegisterEmailExistsRunnable implements Runnable {
    RegisterEmailExistsRunnable(RegisterCallback callback) {
        outer = callback;
    }

    @Override
    public final void run() {
        IntentHelper.makeToast(outer.outer.fragment.getActivity(), R.string.your_email_has_registered_please_login).show();
    }

    final RegisterCallback outer;
}
