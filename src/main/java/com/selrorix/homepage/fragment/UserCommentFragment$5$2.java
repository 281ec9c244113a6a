package com.selrorix.homepage.fragment;

/**
 * Hides the loading footer three seconds later, whether or not the page has arrived.
 */
final class UserCommentFragment$5$2 implements Runnable {
    final UserCommentFragment$5 parent;

    UserCommentFragment$5$2(UserCommentFragment$5 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setVisibility(8);
    }
}
