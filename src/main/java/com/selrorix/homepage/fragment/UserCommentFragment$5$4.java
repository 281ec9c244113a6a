package com.selrorix.homepage.fragment;

/**
 * Hides the loading footer after three seconds, whatever the request outcome.
 */
final class UserCommentFragment$5$4 implements Runnable {
    final UserCommentFragment$5 parent;

    UserCommentFragment$5$4(UserCommentFragment$5 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setVisibility(8);
    }
}
