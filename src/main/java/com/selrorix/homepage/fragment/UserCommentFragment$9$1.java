package com.selrorix.homepage.fragment;

/**
 * Switches the footer to the no-more text after an empty received page.
 */
final class UserCommentFragment$9$1 implements Runnable {
    final UserCommentFragment$9 parent;

    UserCommentFragment$9$1(UserCommentFragment$9 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setText(this.parent.fragment.noMoreText);
    }
}
