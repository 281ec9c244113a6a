/*
 * Focus handler for the comment text box. Gaining focus clears the hint outside reply mode, and
 * losing it restores the bar's stored hint and hides the bar and its keyboard.
 */
package com.selrorix.homepage.view;

import android.view.View;

final class CommentBarFocusListener
  implements View.OnFocusChangeListener
{
  final CommentBar owner;

  CommentBarFocusListener(CommentBar paramCommentBar)
  {
    this.owner = paramCommentBar;
  }

  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      if (!this.owner.replyMode)
        this.owner.editText.setHint("");
    }
    else
    {
      this.owner.editText.setHint(this.owner.hint);
      this.owner.hide();
    }
  }
}
