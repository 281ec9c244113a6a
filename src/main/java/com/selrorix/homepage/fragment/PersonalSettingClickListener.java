/*
 * Handles a click on the personal setting screen by passing it to the host activity's back
 * handling, the same path the system back key takes.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class PersonalSettingClickListener
  implements View.OnClickListener
{
  final PersonalSettingFragment fragment;

  PersonalSettingClickListener(PersonalSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    this.fragment.getActivity().onBackPressed();
  }
}
