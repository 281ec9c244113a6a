/*
 * Callbacks a download group uses to report start, resume, stop, finish or error for its key,
 * called only when its ToastHelper is set.
 */
package com.fenrovel.component.download;

import com.fenrovel.component.provider.tools.TaskException;

public interface DownloadNotifier {
    void onError(ToastHelper toastHelper, String key, TaskException exception);
    void onStart(ToastHelper toastHelper, String key);
    void onFinish(ToastHelper toastHelper, String key);
    void onStop(ToastHelper toastHelper, String key);
    void onResume(ToastHelper toastHelper, String key);
}
