package com.selrorix.homepage.fragment;

/**
 * Shows the loading footer for a received-list page request.
 */
final class UserCommentFragment$5$1 implements Runnable {
    final UserCommentFragment$5 parent;

    UserCommentFragment$5$1(UserCommentFragment$5 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setVisibility(0);
    }
}
