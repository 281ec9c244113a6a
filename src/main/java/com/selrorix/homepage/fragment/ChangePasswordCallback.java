/*
 * Receives the asynchronous reply to a password change request sent by
 * ChangePasswordRequestRunnable, and reaches the fragment's progress dialog through that task. On
 * error it shows a retry toast and logs the error. On a reply it dismisses the dialog and
 * schedules ChangePasswordTimeoutRunnable for later. It then hands the reply code to
 * ChangePasswordResultRunnable on the UI thread.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.UserUpdateProtocol;
import com.fenrovel.common.data.simple.util.ProtocolCode;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.component.provider.ProviderRegistry;

final class ChangePasswordCallback implements IProtocolCallBack {
    /**
     * Kept so both handlers can reach requestTask.fragment.dataProvider, the dialog shown when the
     * request started.
     */
    final ChangePasswordRequestRunnable requestTask;

    ChangePasswordCallback(ChangePasswordRequestRunnable requestTask) {
        this.requestTask = requestTask;
    }

    @Override
    public final void handleError(ProtocolErrorPackage errror) {
        // This path dismisses the progress dialog before reporting the failure.
        this.requestTask.fragment.dataProvider.dismiss();
        IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.reset_password_failed_please_retry).show();
        ChangeUserPasswordFragment.log.error("error = {}", errror);
    }

    @Override
    public final void handleSimpleData(DataStorage data) {
        this.requestTask.fragment.dataProvider.dismiss();
        // Scheduled 10000 ms ahead; when it runs, it acts only if the dialog is showing at that
        // moment.
        ThreadHelper.getInstance().postDelayedSub(new ChangePasswordTimeoutRunnable(this), 10000);
        // The cast expects the reply object to be the same UserUpdateProtocol type that was sent;
        // any other type throws ClassCastException.
        ProtocolCode code = ((UserUpdateProtocol) data).getCode();
        ChangeUserPasswordFragment.log.debug("code = {}", code);
        // The code-to-message mapping runs on the UI thread through ThreadHelper, not on the
        // thread that delivered this callback.
        ThreadHelper.getInstance().runOnUiThread(new ChangePasswordResultRunnable(this, code));
    }
}
