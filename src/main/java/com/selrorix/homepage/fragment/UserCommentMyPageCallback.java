/*
 * Handles one page of the user's own comments. It saves the raw rows to the local comment store,
 * replaces the list for a first-page request or appends otherwise, refreshes myAdapter on the UI
 * thread, and advances myCursor. An empty page sets noMoreData and shows the no-more text in the
 * footer for one second. Both onData and onError clear myLoading, so the scroll listener can
 * request again.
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

final class UserCommentMyPageCallback implements WallpaperListCallback {
    final UserCommentFragment fragment;

    UserCommentMyPageCallback(UserCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onData(List comments, String cursor, String count) {
        UserCommentFragment.LOG.debug("[queryMyComment()] [comments size:{}] [lastTime:{}]", Integer.valueOf(comments.size()), cursor);
        List<CommentData> rawDataList = new ArrayList<CommentData>();
        rawDataList.clear();
        for (CommentItem comment : (List<CommentItem>) comments) {
            UserCommentFragment.LOG.debug("[queryMyComment()] [comments :{}:{},praise:{}]", comment.getComment(), comment.getNickName(), comment.getPraiseCount());
            rawDataList.add(comment.getRawData());
        }
        // Because noMoreData is shared, an empty page here also stops paging on the received tab
        // until a tab is selected again.
        if (comments.size() == 0) {
            this.fragment.noMoreData = true;
            ThreadHelper.getInstance().runOnUiThread(new UserCommentMyNoMoreTextRunnable(this));
            ThreadHelper.getInstance().postDelayedMain(new UserCommentMyNoMoreHideRunnable(this), 1000);
        }
        ProviderRegistry.getDatabase().getCommentStore().saveComments(rawDataList);
        // myCursor still holds the cursor this request was sent with, since it is updated only
        // below; "0" marks a first page, whose rows replace any cached ones instead of being
        // appended after them.
        if ("0".equals(this.fragment.myCursor)) {
            this.fragment.myComments.clear();
        }
        this.fragment.myComments.addAll(comments);
        ThreadHelper.getInstance().runOnUiThread(new UserCommentMyRefreshRunnable(this));
        this.fragment.myCursor = cursor;
        this.fragment.myLoading = false;
    }

    @Override
    public final void onError(ProtocolErrorPackage error) {
        UserCommentFragment.LOG.debug("[queryNewest()] [error:{}]", error.getContent());
        this.fragment.myLoading = false;
    }
}
