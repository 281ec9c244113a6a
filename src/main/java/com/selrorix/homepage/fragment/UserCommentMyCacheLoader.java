/*
 * Reads the user's sent comments from the local comment store on a worker thread, builds a
 * CommentItem for each with its praised flag from the praise store, and posts the batch to the UI
 * thread. There the batch fills myComments only if the network page has not filled it yet, and
 * myAdapter is then notified.
 */
package com.selrorix.homepage.fragment;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.CommentItem;
import com.fenrovel.common.data.simple.local.CommentData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;

final class UserCommentMyCacheLoader implements Runnable {
    final UserCommentFragment fragment;

    UserCommentMyCacheLoader(UserCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final List<CommentItem> items = new ArrayList<>();
        for (CommentData data : (List<CommentData>) ProviderRegistry.getDatabase().getCommentStore().querySentComments(this.fragment.userId)) {
            CommentItem item = new CommentItem(data);
            item.setPraised(ProviderRegistry.getDatabase().getPraiseStore().isPraised(data.getId()));
            // Cached items are always made visible; only received network items take their
            // visibility from a stored flag.
            item.setVisible(true);
            items.add(item);
        }
        ThreadHelper.getInstance().runOnUiThread(() -> {
            // Cached rows are shown only while the network result has not filled the list yet.
            if (this.fragment.myComments.isEmpty()) {
                this.fragment.myComments.addAll(items);
            }
            new UserCommentMyCacheRefreshRunnable(this).run();
        });
    }
}
