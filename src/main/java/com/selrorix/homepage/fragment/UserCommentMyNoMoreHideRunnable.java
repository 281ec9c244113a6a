/*
 * Posted one second after an empty my-comments page to hide the footer again; 8 is View.GONE.
 */
package com.selrorix.homepage.fragment;

final class UserCommentMyNoMoreHideRunnable implements Runnable {
    final UserCommentMyPageCallback parent;

    UserCommentMyNoMoreHideRunnable(UserCommentMyPageCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setVisibility(8);
    }
}
