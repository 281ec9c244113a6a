package com.selrorix.homepage.fragment;

/**
 * Refreshes the received list on the UI thread, if its adapter already exists.
 */
final class UserCommentFragment$9$3 implements Runnable {
    final UserCommentFragment$9 parent;

    UserCommentFragment$9$3(UserCommentFragment$9 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.fragment.receivedAdapter != null) {
            this.parent.fragment.receivedAdapter.notifyDataSetChanged();
        }
    }
}
