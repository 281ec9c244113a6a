/*
 * Posted one second after an empty received-comments page to hide the footer again; 8 is
 * View.GONE.
 */
package com.selrorix.homepage.fragment;

final class UserCommentReceivedNoMoreHideRunnable implements Runnable {
    final UserCommentReceivedPageCallback parent;

    UserCommentReceivedNoMoreHideRunnable(UserCommentReceivedPageCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setVisibility(8);
    }
}
