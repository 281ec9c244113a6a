/*
 * Runs after a preview page has been selected. It turns image display back on in the fragment's
 * adapter, then sets the comment bar's hint and visibility from the current page adapter.
 */
package com.selrorix.homepage.fragment;

import com.selrorix.R;

final class CommentBarUpdater
  implements Runnable
{
  final PreviewPageChangeListener listener;

  CommentBarUpdater(PreviewPageChangeListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    if (this.listener.fragment.adapter != null)
    {
      // This runs even when there is no current adapter, so it undoes the false set by a fast page
      // change in any case.
      this.listener.fragment.adapter.setShowImage(true);
      if (this.listener.fragment.adapter.getCurrentAdapter() != null)
      {
        // The hint depends on whether the current page already has comments.
        if (this.listener.fragment.adapter.getCurrentAdapter().hasComments())
          this.listener.fragment.commentBar.setHint(this.listener.fragment.getResources().getString(R.string.send_comment_message_to_designer));
        else
          this.listener.fragment.commentBar.setHint(this.listener.fragment.getResources().getString(R.string.sofa_now));
        // The raw values 0 and 8 are View.VISIBLE and View.GONE.
        if (this.listener.fragment.adapter.getCurrentAdapter().isCommentBarShow())
          this.listener.fragment.commentBar.setVisibility(0);
        else
          this.listener.fragment.commentBar.setVisibility(8);
      }
    }
  }
}
