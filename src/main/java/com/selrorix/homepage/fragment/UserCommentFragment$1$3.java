package com.selrorix.homepage.fragment;

/**
 * Refreshes the user's list on the UI thread; the null check covers a callback that arrives before
 * the adapter exists.
 */
final class UserCommentFragment$1$3 implements Runnable {
    final UserCommentFragment$1 parent;

    UserCommentFragment$1$3(UserCommentFragment$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.fragment.myAdapter != null) {
            this.parent.fragment.myAdapter.notifyDataSetChanged();
        }
    }
}
