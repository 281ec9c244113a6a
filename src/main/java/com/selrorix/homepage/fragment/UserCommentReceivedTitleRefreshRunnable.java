/*
 * Runs on the UI thread after the tab 0 title builder was changed in place, so the spinner shows
 * the new count.
 */
package com.selrorix.homepage.fragment;

final class UserCommentReceivedTitleRefreshRunnable implements Runnable {
    final UserCommentReceivedCountCallback parent;

    UserCommentReceivedTitleRefreshRunnable(UserCommentReceivedCountCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.tabAdapter.notifyDataSetChanged();
    }
}
