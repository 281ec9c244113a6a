package com.selrorix.homepage.fragment;

/**
 * Refreshes the user's list after the cached rows have been added, if the adapter already exists.
 */
final class UserCommentFragment$8$1 implements Runnable {
    final UserCommentFragment$8 parent;

    UserCommentFragment$8$1(UserCommentFragment$8 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.fragment.myAdapter != null) {
            this.parent.fragment.myAdapter.notifyDataSetChanged();
        }
    }
}
