/*
 * Runnable that ToastPresenter.onResume posts to its handler; when run, it hands over to the
 * ToastHelper's error toast method.
 */
package com.fenrovel.component.download;

final class ResumeToastTask implements Runnable {
    private final ToastHelper toastHelper;
    private final String message;

    ResumeToastTask(ToastPresenter presenter, ToastHelper toastHelper, String message) {
        super();

        this.toastHelper = toastHelper;
        this.message = message;
    }

    @Override
    public final void run() {
        this.toastHelper.makeErrorToast();
    }
}
