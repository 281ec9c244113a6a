package com.selrorix.homepage.fragment;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.CommentItem;
import com.fenrovel.common.data.simple.local.CommentData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Background task that fills the received list from the local store, marking every cached comment
 * visible.
 */
final class UserCommentReceivedCacheLoader implements Runnable {
    final UserCommentFragment fragment;

    UserCommentReceivedCacheLoader(UserCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final List<CommentItem> items = new ArrayList<>();
        for (CommentData data : (List<CommentData>) ProviderRegistry.getDatabase().getCommentStore().queryReceivedComments(this.fragment.userId)) {
            CommentItem item = new CommentItem(data);
            item.setPraised(ProviderRegistry.getDatabase().getPraiseStore().isPraised(data.getId()));
            item.setVisible(true);
            // Items are collected here and handed to the shared list on the UI thread only.
            items.add(item);
        }
        ThreadHelper.getInstance().runOnUiThread(() -> {
            // Cached rows are shown only while the network result has not filled the list yet.
            if (this.fragment.receivedComments.isEmpty()) {
                this.fragment.receivedComments.addAll(items);
            }
            new UserCommentReceivedCacheRefreshRunnable(this).run();
        });
    }
}
