package com.selrorix.homepage.fragment;

import java.util.List;

import app.wallpaper.CommentItem;
import com.fenrovel.common.data.simple.local.CommentData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Background task that fills the user's own list from the local store, with praise state and
 * visibility set.
 */
final class UserCommentFragment$8 implements Runnable {
    final UserCommentFragment fragment;

    UserCommentFragment$8(UserCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        for (CommentData data : (List<CommentData>) ProviderRegistry.getDatabase().getCommentStore().querySentComments(this.fragment.userId)) {
            CommentItem item = new CommentItem(data);
            item.setPraised(ProviderRegistry.getDatabase().getPraiseStore().isPraised(data.getId()));
            item.setVisible(true);
            this.fragment.myComments.add(item);
        }
        ThreadHelper.getInstance().runOnUiThread(new UserCommentFragment$8$1(this));
    }
}
