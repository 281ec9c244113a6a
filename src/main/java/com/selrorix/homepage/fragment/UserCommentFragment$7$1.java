package com.selrorix.homepage.fragment;

/**
 * Refreshes the received list after the cached rows have been added, if the adapter already
 * exists.
 */
final class UserCommentFragment$7$1 implements Runnable {
    final UserCommentFragment$7 parent;

    UserCommentFragment$7$1(UserCommentFragment$7 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.fragment.receivedAdapter != null) {
            this.parent.fragment.receivedAdapter.notifyDataSetChanged();
        }
    }
}
