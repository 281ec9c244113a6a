/*
 * Runs on the UI thread after the tab 1 title builder was changed in place, so the spinner shows
 * the new count.
 */
package com.selrorix.homepage.fragment;

final class UserCommentMyTitleRefreshRunnable implements Runnable {
    final UserCommentMyCountCallback parent;

    UserCommentMyTitleRefreshRunnable(UserCommentMyCountCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.tabAdapter.notifyDataSetChanged();
    }
}
