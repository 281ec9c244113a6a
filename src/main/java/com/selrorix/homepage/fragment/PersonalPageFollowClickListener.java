/*
 * Handles clicks on two personal-page views, reached through the base class's onLoginClicked. The
 * follow view changes the follow state, and the write-mail view logs a click and opens the private
 * message detail.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class PersonalPageFollowClickListener extends AbstractLoginClickListener
{
  final PersonalPageFragment fragment;

  PersonalPageFollowClickListener(PersonalPageFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  protected final void onLoginClicked(View view)
  {
    // Views are matched by identity against the fragment's fields. A click on any other view, or
    // while accountData is null, does nothing.
    if (view == this.fragment.changeAttentionView)
    {
      if (this.fragment.accountData != null)
      {
        this.fragment.changeFollowState(this.fragment.accountData);
      }
    }
    else if (view == this.fragment.writeMailView && this.fragment.accountData != null)
    {
      this.fragment.uaLogClickLetter();
      this.fragment.redirectToPrivateDetailFragment(this.fragment.accountData);
    }
  }
}
