/*
 * Notifies myAdapter on the UI thread after a page was merged into myComments, skipping the call
 * while the adapter does not exist yet.
 */
package com.selrorix.homepage.fragment;

final class UserCommentMyRefreshRunnable implements Runnable {
    final UserCommentMyPageCallback parent;

    UserCommentMyRefreshRunnable(UserCommentMyPageCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.fragment.myAdapter != null) {
            this.parent.fragment.myAdapter.notifyDataSetChanged();
        }
    }
}
