/*
 * Reports a failed comment upload on the UI thread. PreviewCommentUploadCallback.onError posts
 * this runnable with the loading dialog that PreviewFragment.sendComment opened, and run dismisses
 * that dialog, shows the send-failed toast and logs the error package.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.LoadingDialog;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;

final class PreviewCommentFailureRunnable implements Runnable {
    final PreviewCommentUploadCallback callback;
    private final LoadingDialog loadingTask;
    private final ProtocolErrorPackage error;

    PreviewCommentFailureRunnable(PreviewCommentUploadCallback previewCallback, LoadingDialog runnable2, ProtocolErrorPackage protocolErrorPackage) {
        this.callback = previewCallback;
        this.loadingTask = runnable2;
        this.error = protocolErrorPackage;
    }

    @Override
    public final void run() {
        // The result can arrive after the fragment has been removed, when getResources would
        // throw. Nothing runs in that case, including the dialog dismissal.
        if (this.callback.fragment.isAdded()) {
            this.loadingTask.dismiss();
            IntentHelper.makeToast(ProviderRegistry.getContext(), this.callback.fragment.getResources().getString(R.string.comment_send_failed), 0).show();
            PreviewFragment.logger20.error("onCommentCommitError:{}", this.error.toString());
        }
    }
}
