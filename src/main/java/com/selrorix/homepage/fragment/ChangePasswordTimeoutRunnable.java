/*
 * Delayed check that ChangePasswordCallback schedules ten seconds after a reply arrives. If the
 * password dialog is showing when it runs, it reports failure with a toast and dismisses the
 * dialog.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class ChangePasswordTimeoutRunnable implements Runnable {
    final ChangePasswordCallback callback;

    ChangePasswordTimeoutRunnable(ChangePasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The null check covers a fragment whose onActivityCreated never created the dialog. If
        // the dialog is not showing, nothing happens.
        if ((this.callback.requestTask.fragment.dataProvider != null) && (this.callback.requestTask.fragment.dataProvider.isShowing())) {
            IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.reset_password_failed_please_retry).show();
            this.callback.requestTask.fragment.dataProvider.dismiss();
        }
    }
}
