package com.selrorix.homepage.fragment;

/**
 * Redraws the spinner after the received tab title gained its count.
 */
final class UserCommentFragment$2$1 implements Runnable {
    final UserCommentFragment$2 parent;

    UserCommentFragment$2$1(UserCommentFragment$2 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.tabAdapter.notifyDataSetChanged();
    }
}
