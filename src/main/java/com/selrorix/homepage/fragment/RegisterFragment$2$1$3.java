package com.selrorix.homepage.fragment;

import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class RegisterFragment$2$1$3 implements Runnable {
    RegisterFragment$2$1$3(RegisterFragment$2$1 callback) {
        outer = callback;
    }

    @Override
    public final void run() {
        IntentHelper.makeToast(outer.outer.fragment.getActivity(), R.string.register_failed).show();
    }

    final RegisterFragment$2$1 outer;
}
