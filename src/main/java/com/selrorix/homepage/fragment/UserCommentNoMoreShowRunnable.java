/*
 * Shows the footer with the no-more message when the scroll listener finds noMoreData set; 0 is
 * View.VISIBLE.
 */
package com.selrorix.homepage.fragment;

final class UserCommentNoMoreShowRunnable implements Runnable {
    final UserCommentScrollListener parent;

    UserCommentNoMoreShowRunnable(UserCommentScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setVisibility(0);
        this.parent.fragment.footerText.setText(this.parent.fragment.noMoreText);
    }
}
