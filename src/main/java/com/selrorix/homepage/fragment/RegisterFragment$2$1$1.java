package com.selrorix.homepage.fragment;

import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class RegisterFragment$2$1$1 implements Runnable {
    RegisterFragment$2$1$1(RegisterFragment$2$1 callback) {
        outer = callback;
    }

    @Override
    public final void run() {
        IntentHelper.makeToast(outer.outer.fragment.getActivity(), R.string.your_email_has_registered_please_login).show();
    }

    final RegisterFragment$2$1 outer;
}
