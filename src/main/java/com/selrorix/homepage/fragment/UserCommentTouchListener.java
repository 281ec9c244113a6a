/*
 * Makes the comment list focusable and gives it focus on each touch, then returns false so the
 * event is not consumed and the list still handles scrolling and clicks.
 */
package com.selrorix.homepage.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class UserCommentTouchListener implements View.OnTouchListener {
    final UserCommentFragment fragment;

    UserCommentTouchListener(UserCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouch(View v, MotionEvent event) {
        this.fragment.commentList.setFocusable(true);
        this.fragment.commentList.setFocusableInTouchMode(true);
        this.fragment.commentList.requestFocus();
        return false;
    }
}
