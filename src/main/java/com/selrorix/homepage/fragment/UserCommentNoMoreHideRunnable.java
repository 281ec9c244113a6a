/*
 * Posted by the scroll listener one second after the no-more message is shown, hiding the footer
 * again; 8 is View.GONE.
 */
package com.selrorix.homepage.fragment;

final class UserCommentNoMoreHideRunnable implements Runnable {
    final UserCommentScrollListener parent;

    UserCommentNoMoreHideRunnable(UserCommentScrollListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.fragment.footerText.setVisibility(8);
    }
}
