/*
 * Switches the footer to the no-more message when a my-comments page comes back empty; it leaves
 * visibility unchanged.
 */
package com.selrorix.homepage.fragment;

final class UserCommentMyNoMoreTextRunnable implements Runnable {
    final UserCommentMyPageCallback parent;

    UserCommentMyNoMoreTextRunnable(UserCommentMyPageCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setText(this.parent.fragment.noMoreText);
    }
}
