/*
 * Text watcher that switches the comment bar's send button between a locked state and an active
 * state after each edit, swapping both its listener and its background.
 */
package com.selrorix.homepage.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.selrorix.R;

final class CommentBarTextWatcher
  implements TextWatcher
{
  final CommentBar owner;

  CommentBarTextWatcher(CommentBar paramCommentBar)
  {
    this.owner = paramCommentBar;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
    // Trimmed so whitespace-only text counts as blank. For example, "   " keeps the empty-comment
    // listener and the locked background.
    if (paramEditable.toString().trim().length() == 0)
    {
      this.owner.sendButton.setOnClickListener(this.owner.defaultSendListener);
      this.owner.sendButton.setBackgroundResource(R.drawable.btn_send_comment_lock);
    }
    else
    {
      // Uses sendListener as it stands now.
      this.owner.sendButton.setOnClickListener(this.owner.sendListener);
      // The active background is paired with the caller's send listener.
      this.owner.sendButton.setBackgroundResource(R.drawable.button_send_comment_p);
    }
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
