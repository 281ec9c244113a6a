/*
 * Switches the footer to the no-more message when a received-comments page comes back empty;
 * visibility is left as it is.
 */
package com.selrorix.homepage.fragment;

final class UserCommentReceivedNoMoreTextRunnable implements Runnable {
    final UserCommentReceivedPageCallback parent;

    UserCommentReceivedNoMoreTextRunnable(UserCommentReceivedPageCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setText(this.parent.fragment.noMoreText);
    }
}
