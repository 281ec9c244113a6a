/*
 * Runnable that ends a registration attempt by showing a retry-later toast and dismissing the
 * fragment's registerHelper. The null and isShowing check makes it do nothing once
 * RegisterCallback has already dismissed the helper, so a late run shows no toast.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class RegisterTimeoutRunnable implements Runnable {
    RegisterTimeoutRunnable(RegisterFragment registerfragment) {
        fragment = registerfragment;
    }

    @Override
    public final void run() {
        if (fragment.registerHelper != null && fragment.registerHelper.isShowing()) {
            IntentHelper.makeToast(fragment.getActivity(), R.string.register_failed_please_retry_later).show();
            fragment.registerHelper.dismiss();
        }
    }

    final RegisterFragment fragment;
}
