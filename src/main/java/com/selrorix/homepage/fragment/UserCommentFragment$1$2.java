package com.selrorix.homepage.fragment;

/**
 * Hides the footer; it is posted with a one-second delay so the no-more text stays visible
 * briefly.
 */
final class UserCommentFragment$1$2 implements Runnable {
    final UserCommentFragment$1 parent;

    UserCommentFragment$1$2(UserCommentFragment$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setVisibility(8);
    }
}
