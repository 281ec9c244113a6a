/*
 * Tells myAdapter to redraw after cached rows were merged; the null check covers the loader
 * finishing before onCreateView has created the adapters.
 */
package com.selrorix.homepage.fragment;

final class UserCommentMyCacheRefreshRunnable implements Runnable {
    final UserCommentMyCacheLoader parent;

    UserCommentMyCacheRefreshRunnable(UserCommentMyCacheLoader parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.fragment.myAdapter != null) {
            this.parent.fragment.myAdapter.notifyDataSetChanged();
        }
    }
}
