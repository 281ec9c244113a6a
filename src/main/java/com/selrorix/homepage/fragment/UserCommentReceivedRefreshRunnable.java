/*
 * Notifies receivedAdapter on the UI thread after a page was merged, skipping the call while the
 * adapter does not exist yet.
 */
package com.selrorix.homepage.fragment;

final class UserCommentReceivedRefreshRunnable implements Runnable {
    final UserCommentReceivedPageCallback parent;

    UserCommentReceivedRefreshRunnable(UserCommentReceivedPageCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.fragment.receivedAdapter != null) {
            this.parent.fragment.receivedAdapter.notifyDataSetChanged();
        }
    }
}
