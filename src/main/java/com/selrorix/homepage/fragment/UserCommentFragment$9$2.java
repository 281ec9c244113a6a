package com.selrorix.homepage.fragment;

/**
 * Hides the footer one second after the no-more text is shown.
 */
final class UserCommentFragment$9$2 implements Runnable {
    final UserCommentFragment$9 parent;

    UserCommentFragment$9$2(UserCommentFragment$9 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setVisibility(8);
    }
}
