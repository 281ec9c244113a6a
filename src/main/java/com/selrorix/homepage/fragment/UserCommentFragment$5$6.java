package com.selrorix.homepage.fragment;

/**
 * Hides the no-more footer one second after it was shown.
 */
final class UserCommentFragment$5$6 implements Runnable {
    final UserCommentFragment$5 parent;

    UserCommentFragment$5$6(UserCommentFragment$5 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setVisibility(8);
    }
}
