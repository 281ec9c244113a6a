/*
 * Runnable that ToastPresenter.onFinish posts to its handler. run builds an info toast for the
 * message and shows it only if the helper returned one.
 */
package com.fenrovel.component.download;

import android.widget.Toast;

final class FinishToastTask implements Runnable {
    private final ToastHelper toastHelper;
    private final String message;

    FinishToastTask(ToastPresenter presenter, ToastHelper toastHelper, String message) {
        super();

        this.toastHelper = toastHelper;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast toast = this.toastHelper.makeInfoText(this.message);
        if(toast != null) {
            toast.show();
        }
    }
}
