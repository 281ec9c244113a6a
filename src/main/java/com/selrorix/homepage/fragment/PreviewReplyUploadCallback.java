/*
 * Receives the result of CommentService.uploadComment for a reply and moves it to the UI thread.
 * onError posts a PreviewReplyFailureRunnable and onData posts a PreviewReplySuccessRunnable, each
 * carrying this callback (for its fragment) and the loading dialog that sendReply showed, which
 * the runnable dismisses.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.impl.LoadingDialog;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import app.wallpaper.CommentItem;
import app.wallpaper.WallpaperCallback;

final class PreviewReplyUploadCallback implements WallpaperCallback {
    final PreviewFragment fragment;
    private final LoadingDialog loadingTask;

    PreviewReplyUploadCallback(PreviewFragment previewFragment, LoadingDialog runnable2) {
        this.fragment = previewFragment;
        this.loadingTask = runnable2;
    }

    @Override
    public final void onError(ProtocolErrorPackage protocolErrorPackage) {
        // The runnables touch dialogs, toasts and views, which must happen on the UI thread, so
        // they are posted there rather than run in place.
        ThreadHelper.getInstance().runOnUiThread(new PreviewReplyFailureRunnable(this, this.loadingTask, protocolErrorPackage));
    }

    @Override
    public final void onData(CommentItem commentItem) {
        ThreadHelper.getInstance().runOnUiThread(new PreviewReplySuccessRunnable(this, this.loadingTask, commentItem));
    }
}
