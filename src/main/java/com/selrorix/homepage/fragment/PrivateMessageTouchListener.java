/*
 * Makes the touched view focusable, including in touch mode, and moves focus to it on every touch.
 */
package com.selrorix.homepage.fragment;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class PrivateMessageTouchListener
  implements View.OnTouchListener
{
  final PrivateMessageDetailFragment fragment;

  PrivateMessageTouchListener(PrivateMessageDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  @SuppressLint({"ClickableViewAccessibility"})
  public final boolean onTouch(View view, MotionEvent event)
  {
    view.setFocusable(true);
    view.setFocusableInTouchMode(true);
    view.requestFocus();
    // Returning false leaves the event unconsumed, so the view's own touch handling still runs
    // after focus moves.
    return false;
  }
}
