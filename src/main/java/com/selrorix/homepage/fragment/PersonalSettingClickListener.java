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
    // Goes back through the static method; the held fragment is not used.
    PersonalSettingFragment.back();
  }
}
