/*
 * Handles tab clicks on the personal page: the tapped view's tag gives the tab, and the tab is
 * mapped to a pager index and selected.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

import com.selrorix.homepage.personalpage.PersonalPageTabItem;

final class PersonalPageTabClickListener
  implements View.OnClickListener
{
  final PersonalPageFragment fragment;

  PersonalPageTabClickListener(PersonalPageFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    // Every view given this listener needs a PersonalPageTabItem tag; with a null tag, getTab()
    // throws.
    PersonalPageTabItem tabItem = (PersonalPageTabItem)view.getTag();
    int index = this.fragment.getTabIndex(tabItem.getTab());
    this.fragment.setTabCurrentItem(index, true, false);
  }
}
