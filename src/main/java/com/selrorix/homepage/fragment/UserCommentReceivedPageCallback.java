/*
 * Handles one page of received comments. It saves the raw rows to the local store, replaces the
 * list for a first-page request or appends otherwise, and gives each new item its visibility from
 * the stored flag while marking it read. It then refreshes receivedAdapter on the UI thread,
 * stores the returned cursor and clears loading, which onError also clears. An empty page sets
 * noMoreData and shows the no-more text for one second.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.data.simple.local.CommentData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import app.wallpaper.CommentItem;
import app.wallpaper.WallpaperListCallback;

import java.util.ArrayList;
import java.util.List;

final class UserCommentReceivedPageCallback implements WallpaperListCallback {
    final UserCommentFragment fragment;

    UserCommentReceivedPageCallback(UserCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onData(List comments, String cursor, String count) {
        List<CommentData> rawDataList = new ArrayList<CommentData>();
        rawDataList.clear();
        UserCommentFragment.LOG.debug("[queryReceivedComment] [comments size:{}] [lastTime:{}]", Integer.valueOf(comments.size()), cursor);
        for (CommentItem comment : (List<CommentItem>) comments) {
            rawDataList.add(comment.getRawData());
        }
        if (comments.size() == 0) {
            this.fragment.noMoreData = true;
            ThreadHelper.getInstance().runOnUiThread(new UserCommentReceivedNoMoreTextRunnable(this));
            ThreadHelper.getInstance().postDelayedMain(new UserCommentReceivedNoMoreHideRunnable(this), 1000);
        }
        ProviderRegistry.getDatabase().getCommentStore().saveComments(rawDataList);
        // receivedCursor is still the cursor this request used; "0" means a first page, so its
        // rows replace cached ones instead of following them.
        if ("0".equals(this.fragment.receivedCursor)) {
            this.fragment.receivedComments.clear();
        }
        this.fragment.receivedComments.addAll(comments);
        // only the newly appended comments get their stored flag applied
        int refreshIndex = this.fragment.receivedComments.size() - comments.size();
        // With 20 items already listed and a page of 10, refreshIndex is 30 - 10 = 20 and the loop
        // visits indices 20 to 29; after a first-page clear it starts at 0.
        for (int i = refreshIndex; i <= this.fragment.receivedComments.size() - 1; i++) {
            // A stored flag of 1 makes the item visible and any other value hides it; the comment
            // is then marked read in the store.
            String commentId = ((CommentItem) this.fragment.receivedComments.get(i)).getCommentId();
            ((CommentItem) this.fragment.receivedComments.get(i)).setVisible(ProviderRegistry.getDatabase().getCommentStore().getCommentFlag(commentId) == 1);
            ProviderRegistry.getDatabase().getCommentStore().markRead(commentId);
        }
        ThreadHelper.getInstance().runOnUiThread(new UserCommentReceivedRefreshRunnable(this));
        this.fragment.receivedCursor = cursor;
        this.fragment.loading = false;
    }

    @Override
    public final void onError(ProtocolErrorPackage error) {
        UserCommentFragment.LOG.debug("[queryReceivedComment] error:{}", error.toString());
        this.fragment.loading = false;
    }
}
