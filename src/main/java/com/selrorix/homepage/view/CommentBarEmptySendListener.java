/*
 * Click handler that the comment bar's send button uses while the text is blank. It logs and shows
 * a toast saying the comment cannot be empty, and sends nothing.
 */
package com.selrorix.homepage.view;

import android.view.View;

import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

/**
 * 评论输入框为空时,发送按钮默认使用的监听器
 *
 */
final class CommentBarEmptySendListener
  implements View.OnClickListener
{
  final CommentBar owner;

  CommentBarEmptySendListener(CommentBar paramCommentBar)
  {
    this.owner = paramCommentBar;
  }

  public final void onClick(View paramView)
  {
    CommentBar.logger.debug("defaultListener onClick text can't be null");
    IntentHelper.makeToast(this.owner.getContext(), this.owner.getResources().getString(R.string.comment_not_empty), 0).show();
  }
}
