/*
 * Notifies receivedAdapter after cached received comments were merged on the UI thread; the null
 * check covers the adapter not having been created yet.
 */
package com.selrorix.homepage.fragment;

final class UserCommentReceivedCacheRefreshRunnable implements Runnable {
    final UserCommentReceivedCacheLoader parent;

    UserCommentReceivedCacheRefreshRunnable(UserCommentReceivedCacheLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.fragment.receivedAdapter != null) {
            this.parent.fragment.receivedAdapter.notifyDataSetChanged();
        }
    }
}
