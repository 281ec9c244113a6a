package com.selrorix.homepage.fragment;

/**
 * Switches the footer to the no-more-comments text after the user's list returns an empty page.
 */
final class UserCommentFragment$1$1 implements Runnable {
    final UserCommentFragment$1 parent;

    UserCommentFragment$1$1(UserCommentFragment$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setText(this.parent.fragment.noMoreText);
    }
}
