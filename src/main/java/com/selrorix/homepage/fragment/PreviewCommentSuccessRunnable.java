/*
 * Applies a successful comment upload on the UI thread; PreviewCommentUploadCallback.onData posts
 * it. If the fragment is still added, it dismisses the loading dialog, toasts success, records the
 * comment in ListCache, shows the new item on the current page, returns the bar to its default
 * text and hint, and logs a comment_send event keyed by the item's user name.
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

final class PreviewCommentSuccessRunnable implements Runnable {
    final PreviewCommentUploadCallback callback;
    private final LoadingDialog loadingTask;
    private final CommentItem item;

    PreviewCommentSuccessRunnable(PreviewCommentUploadCallback previewCallback, LoadingDialog runnable2, CommentItem commentItem) {
        this.callback = previewCallback;
        this.loadingTask = runnable2;
        this.item = commentItem;
    }

    @Override
    public final void run() {
        // The same attachment guard as the failure path applies, so a late result after removal
        // changes nothing.
        if (this.callback.fragment.isAdded()) {
            this.loadingTask.dismiss();
            IntentHelper.makeToast(ProviderRegistry.getContext(), ProviderRegistry.getContext().getResources().getString(R.string.comment_send_success), 0).show();
            // Stored as the item's user name and comment text in ListCache, the store that
            // sendComment checks before it uploads.
            ListCache.getInstance().add(this.item.getUserName(), this.item.getComment());
            this.callback.fragment.adapter.getCurrentAdapter().showNewComment(this.item);
            // Sets the same empty text and default hint that resetCommentBar sets, so the next
            // comment starts fresh.
            this.callback.fragment.commentBar.setTextContent("");
            this.callback.fragment.commentBar.setHint(this.callback.fragment.getResources().getString(R.string.send_comment_message_to_designer));
            IUaMap creatUaMap = UaTracker.creatUaMap();
            creatUaMap.append("id", this.item.getUserName());
            UaTracker.log(UaEvent.comment_send, creatUaMap);
        }
    }
}
