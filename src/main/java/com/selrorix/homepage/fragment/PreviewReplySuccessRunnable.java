/*
 * Applies a successful reply upload on the UI thread; PreviewReplyUploadCallback.onData posts it.
 * If the fragment is still added, it dismisses the loading dialog, toasts success, records the
 * reply in ListCache, shows it on the current page and logs a comment_send event keyed by the
 * item's user name.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.component.perference.ListCache;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.LoadingDialog;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

import app.wallpaper.CommentItem;

final class PreviewReplySuccessRunnable implements Runnable {
    final PreviewReplyUploadCallback callback;
    private final LoadingDialog loadingTask;
    private final CommentItem item;

    PreviewReplySuccessRunnable(PreviewReplyUploadCallback previewCallback, LoadingDialog runnable2, CommentItem commentItem) {
        this.callback = previewCallback;
        this.loadingTask = runnable2;
        this.item = commentItem;
    }

    @Override
    public final void run() {
        if (this.callback.fragment.isAdded()) {
            this.loadingTask.dismiss();
            IntentHelper.makeToast(ProviderRegistry.getContext(), this.callback.fragment.getResources().getString(R.string.comment_send_success), 0).show();
            // Stored as user name and text in ListCache, which sendReply checks before uploading.
            // The bar is not cleared here because PreviewReplySendListener already reset it right
            // after sending.
            ListCache.getInstance().add(this.item.getUserName(), this.item.getComment());
            this.callback.fragment.adapter.getCurrentAdapter().showNewComment(this.item);
            IUaMap creatUaMap = UaTracker.creatUaMap();
            creatUaMap.append("id", this.item.getUserName());
            UaTracker.log(UaEvent.comment_send, creatUaMap);
        }
    }
}
