/*
 * Runnable that ToastPresenter.onStop posts to its handler; when run, it asks the ToastHelper for
 * its info toast.
 */
package com.fenrovel.component.download;

final class PauseToastTask implements Runnable {
    private final ToastHelper toastHelper;
    private final String message;

    PauseToastTask(ToastPresenter presenter, ToastHelper toastHelper, String message) {
        super();

        this.toastHelper = toastHelper;
        this.message = message;
    }

    @Override
    public final void run() {
        this.toastHelper.makeInfoToast();
    }
}
