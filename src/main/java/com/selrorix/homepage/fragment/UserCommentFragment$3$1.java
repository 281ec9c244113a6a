package com.selrorix.homepage.fragment;

/**
 * Redraws the spinner after the user's tab title gained its count.
 */
final class UserCommentFragment$3$1 implements Runnable {
    final UserCommentFragment$3 parent;

    UserCommentFragment$3$1(UserCommentFragment$3 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.tabAdapter.notifyDataSetChanged();
    }
}
