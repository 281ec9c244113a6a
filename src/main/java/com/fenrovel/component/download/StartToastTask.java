/*
 * Runnable that ToastPresenter.onStart posts to its handler. run builds a toast for the message
 * and shows it, doing nothing if the helper returns null.
 */
package com.fenrovel.component.download;

import android.widget.Toast;

final class StartToastTask implements Runnable {
    private final ToastHelper toastHelper;
    private final String message;

    StartToastTask(ToastPresenter presenter, ToastHelper toastHelper, String message) {
        super();

        this.toastHelper = toastHelper;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast toast = this.toastHelper.makeToast(this.message);
        if(toast != null) {
            toast.show();
        }
    }
}
