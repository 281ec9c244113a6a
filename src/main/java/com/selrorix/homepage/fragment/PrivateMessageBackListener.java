/*
 * Handles a click on the private message detail screen by passing it to the host activity's back
 * handling.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class PrivateMessageBackListener
  implements View.OnClickListener
{
  final PrivateMessageDetailFragment fragment;

  PrivateMessageBackListener(PrivateMessageDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    this.fragment.getActivity().onBackPressed();
  }
}
