/*
 * Runnable that RegisterCallback posts to the UI thread when the server answers
 * username_not_support. It shows the same register_failed toast as the general failure case.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class RegisterNotSupportedRunnable implements Runnable {
    RegisterNotSupportedRunnable(RegisterCallback callback) {
        outer = callback;
    }

    @Override
    public final void run() {
        IntentHelper.makeToast(outer.outer.fragment.getActivity(), R.string.register_failed).show();
    }

    final RegisterCallback outer;
}
