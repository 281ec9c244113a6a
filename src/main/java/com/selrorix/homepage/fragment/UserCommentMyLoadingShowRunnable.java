/*
 * Shows the footer, already set to the loading text, for a my-comments page request; 0 is
 * View.VISIBLE.
 */
package com.selrorix.homepage.fragment;

final class UserCommentMyLoadingShowRunnable implements Runnable {
    final UserCommentScrollListener parent;

    UserCommentMyLoadingShowRunnable(UserCommentScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setVisibility(0);
    }
}
