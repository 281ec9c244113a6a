/*
 * Follow-state button that inflates a layout holding an add control and a cancel control into
 * itself, then shows exactly one of them. The add control shows while the user is not followed and
 * the cancel control once followed. Each constructor inflates and then applies the default
 * unfollowed state, and setIsFollowed swaps the controls.
 */
package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.selrorix.R;

public class ChangeAttentionView extends FrameLayout
{

  private boolean followed = false;

  public ChangeAttentionView(Context context)
  {
    super(context);
    inflate(getContext(), R.layout.inc_button_change_attention, this);
    updateUI();
  }

  public ChangeAttentionView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    inflate(getContext(), R.layout.inc_button_change_attention, this);
    updateUI();
  }

  public ChangeAttentionView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    inflate(getContext(), R.layout.inc_button_change_attention, this);
    updateUI();
  }

  /**
   * update is followed UI
   */
  private void updateUI() {
      // Looked up on every call rather than cached. Both ids must exist in the inflated layout, or
      // setVisibility throws a NullPointerException.
      View mAddAttention = findViewById(R.id.btn_add_attention);
      View mCancelAttention = findViewById(R.id.btn_cancel_attention);
      if (followed) {
          mAddAttention.setVisibility(View.GONE);
          mCancelAttention.setVisibility(View.VISIBLE);
      } else {
          mAddAttention.setVisibility(View.VISIBLE);
          mCancelAttention.setVisibility(View.GONE);
      }
  }

  /**
   * set the state of user is followed
   */
  public void setIsFollowed(boolean followed) {
      this.followed = followed;
      updateUI();
      invalidate();
  }
}
