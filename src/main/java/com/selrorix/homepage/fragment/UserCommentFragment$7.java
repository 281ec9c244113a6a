package com.selrorix.homepage.fragment;

import java.util.List;

import app.wallpaper.CommentItem;
import com.fenrovel.common.data.simple.local.CommentData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Background task that fills the received list from the local store, marking every cached comment
 * visible.
 */
final class UserCommentFragment$7 implements Runnable {
    final UserCommentFragment fragment;

    UserCommentFragment$7(UserCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        for (CommentData data : (List<CommentData>) ProviderRegistry.getDatabase().getCommentStore().queryReceivedComments(this.fragment.userId)) {
            CommentItem item = new CommentItem(data);
            item.setPraised(ProviderRegistry.getDatabase().getPraiseStore().isPraised(data.getId()));
            item.setVisible(true);
            // This adds to the list from a worker thread while the network callback may also clear
            // or append to it, so the two orders can interleave.
            this.fragment.receivedComments.add(item);
        }
        ThreadHelper.getInstance().runOnUiThread(new UserCommentFragment$7$1(this));
    }
}
