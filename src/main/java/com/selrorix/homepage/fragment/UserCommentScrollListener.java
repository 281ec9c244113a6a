/*
 * Pages the current tab when the list's scroll state changes with the footer row in view. For the
 * active tab it sets the loading text, shows the footer, schedules it to hide after three seconds
 * and starts the next request. Each tab is guarded by its own loading flag and by noMoreData.
 * While noMoreData is set, each state change instead shows the no-more message for one second;
 * onScroll does nothing.
 */
package com.selrorix.homepage.fragment;

import android.widget.AbsListView;

import com.fenrovel.common.phone.util.ThreadHelper;

final class UserCommentScrollListener implements AbsListView.OnScrollListener {
    final UserCommentFragment fragment;

    UserCommentScrollListener(UserCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        //最后一行是loading的一行, 所以需要将后面的加载数据那一行给去掉
        if (!this.fragment.noMoreData && this.fragment.currentTab == 0 && this.fragment.commentList.getLastVisiblePosition() == this.fragment.receivedAdapter.getCount() && !UserCommentFragment.isListAtTop(this.fragment.commentList) && !this.fragment.loading) {
            this.fragment.footerText.setText(this.fragment.loadingText);
            ThreadHelper.getInstance().runOnUiThread(new UserCommentReceivedLoadingShowRunnable(this));
            ThreadHelper.getInstance().postDelayedMain(new UserCommentReceivedLoadingHideRunnable(this), 3000);
            this.fragment.loadReceivedComments();
        }
        // The same test for tab 1, using myAdapter's count and myLoading; the currentTab checks
        // keep one tab's scrolling from paging the other.
        if (!this.fragment.noMoreData && this.fragment.currentTab == 1 && this.fragment.commentList.getLastVisiblePosition() == this.fragment.myAdapter.getCount() && !UserCommentFragment.isListAtTop(this.fragment.commentList) && !this.fragment.myLoading) {
            this.fragment.footerText.setText(this.fragment.loadingText);
            ThreadHelper.getInstance().runOnUiThread(new UserCommentMyLoadingShowRunnable(this));
            ThreadHelper.getInstance().postDelayedMain(new UserCommentMyLoadingHideRunnable(this), 3000);
            this.fragment.loadMyComments();
        }
        // Runs on every state change while the flag is set, so each scroll shows the message again
        // for one second.
        if (this.fragment.noMoreData) {
            ThreadHelper.getInstance().runOnUiThread(new UserCommentNoMoreShowRunnable(this));
            ThreadHelper.getInstance().postDelayedMain(new UserCommentNoMoreHideRunnable(this), 1000);
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
