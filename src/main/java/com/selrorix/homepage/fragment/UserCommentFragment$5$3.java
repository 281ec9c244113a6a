package com.selrorix.homepage.fragment;

/**
 * Shows the loading footer for a request on the user's list.
 */
final class UserCommentFragment$5$3 implements Runnable {
    final UserCommentFragment$5 parent;

    UserCommentFragment$5$3(UserCommentFragment$5 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setVisibility(0);
    }
}
