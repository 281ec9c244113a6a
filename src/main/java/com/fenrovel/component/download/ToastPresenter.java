/*
 * Turns download events into toasts on a Handler's thread. Each of the five callbacks wraps its
 * arguments in a matching Runnable (start, error, finish, pause for onStop, resume) and posts it,
 * so the toast is built where the handler's looper runs. DownloadTaskManager creates it with a
 * main-looper handler.
 */
package com.fenrovel.component.download;

import android.os.Handler;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.component.provider.tools.TaskException;

class ToastPresenter implements DownloadNotifier {
    private static Logger log;
    private Handler handler;

    static {
        ToastPresenter.log = LoggerFactory.getLogger(ToastPresenter.class);
    }

    ToastPresenter(Handler handler) {
        super();

        // The constructor refuses a null handler, failing at once with IllegalArgumentException
        // rather than at the first toast.
        if(handler == null) {
            throw new IllegalArgumentException("Handler can\'t be null!");
        }

        this.handler = handler;
    }

    @Override
    public final void onStart(ToastHelper toastHelper, String message) {
        if(this.handler != null) {
            // Posting returns at once; the toast appears later, when the handler's looper runs the
            // task.
            this.handler.post(new StartToastTask(this, toastHelper, message));
            return;
        }

        ToastPresenter.log.error("[showStartToast] [when show start toast] [handler is null]");
    }

    @Override
    public final void onError(ToastHelper toastHelper, String message, TaskException exception) {
        if(this.handler != null) {
            this.handler.post(new ExceptionToastTask(this, toastHelper, message, exception));
            return;
        }

        ToastPresenter.log.error("[showExceptionToast] [when show Exception toast] [handler is null]");
    }

    @Override
    public final void onFinish(ToastHelper toastHelper, String message) {
        if(this.handler != null) {
            this.handler.post(new FinishToastTask(this, toastHelper, message));
            return;
        }

        ToastPresenter.log.error("[showFinishToast] [when show finish toast] [handler is null]");
    }

    @Override
    public final void onStop(ToastHelper toastHelper, String message) {
        if(this.handler != null) {
            // onStop maps to the pause toast task.
            this.handler.post(new PauseToastTask(this, toastHelper, message));
            return;
        }

        ToastPresenter.log.error("[showPauseToast] [when show pause toast] [handler is null]");
    }

    @Override
    public final void onResume(ToastHelper toastHelper, String message) {
        if(this.handler != null) {
            this.handler.post(new ResumeToastTask(this, toastHelper, message));
            return;
        }

        ToastPresenter.log.error("[showResumeToast] [when show resume toast] [handler is null]");
    }
}
