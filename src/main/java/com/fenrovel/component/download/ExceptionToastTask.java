/*
 * Runnable that ToastPresenter.onError posts to its handler. When run, it asks the given
 * ToastHelper for its default toast, carrying the message and TaskException it was built with.
 */
package com.fenrovel.component.download;

import com.fenrovel.component.provider.tools.TaskException;

final class ExceptionToastTask implements Runnable {
    private final ToastHelper toastHelper;
    private final String message;
    private final TaskException exception;

    ExceptionToastTask(ToastPresenter presenter, ToastHelper toastHelper, String message, TaskException exception) {
        super();

        this.toastHelper = toastHelper;
        this.message = message;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.toastHelper.makeDefaultToast();
    }
}
