/*
 * Posted by the scroll listener three seconds after a received-comments page request to hide the
 * footer; 8 is View.GONE.
 */
package com.selrorix.homepage.fragment;

final class UserCommentReceivedLoadingHideRunnable implements Runnable {
    final UserCommentScrollListener parent;

    UserCommentReceivedLoadingHideRunnable(UserCommentScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setVisibility(8);
    }
}
