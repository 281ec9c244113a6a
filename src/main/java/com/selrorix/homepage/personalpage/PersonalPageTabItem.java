/*
 * Builds one tab of a personal page: it inflates the tab's view, picks a title from the tab's enum
 * position, and recolors the number and title text as the tab is selected or pressed. The view
 * carries the item as its tag and shares the caller's click listener, so one click handler can
 * work out which item was hit. Touch handling here only drives color feedback. Selection state and
 * press state meet in updateTextColors, which uses the highlight color when exactly one of them is
 * true.
 */
package com.selrorix.homepage.personalpage;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;

public final class PersonalPageTabItem implements android.view.View.OnTouchListener { 

	private PersonalPageTabItem.WallpaperListTab tab;
    private boolean selected = false;
    private View view;
    
    private TextView numberText;
    private TextView titleText;
    
    public PersonalPageTabItem(PersonalPageTabItem.WallpaperListTab paramPersonalPageTabItem$WallpaperListTab, LayoutInflater paramLayoutInflater, View.OnClickListener paramOnClickListener)
    {
        this.tab = paramPersonalPageTabItem$WallpaperListTab;
        this.view = paramLayoutInflater.inflate(R.layout.inc_personal_page_tab, null);
        // The tag lets the shared click listener get this item back from the clicked view.
        this.view.setTag(this);
        this.view.setOnClickListener(paramOnClickListener);
        this.view.setOnTouchListener(this);
        this.numberText = ((TextView)this.view.findViewById(R.id.personal_page_tab_wallpaper_num));
        this.titleText = ((TextView)this.view.findViewById(R.id.personal_page_tab_title));
        int titleRes = -1;
        // The title comes from the enum constant's position: 0 is works, 1 is downloaded and 2 is
        // liked. Any other position leaves titleRes at -1, and this code sets no title.
        switch (this.tab.ordinal())
        {
        case 0:
        	titleRes = R.string.tab_my_works;
        	break;
        case 1:
        	titleRes = R.string.tab_my_download;
        	break;
        case 2:
        	titleRes = R.string.tab_my_liked_wallpaper;
        	break;
        }
        if (titleRes >= 0)
        {
          this.titleText.setText(titleRes);
        }
    }
    
    private void updateTextColors(boolean paramBoolean)
    {
      // Highlights when selected XOR pressed, so pressing a selected tab shows the unselected
      // colors. For example, selected=true with paramBoolean=true takes the else branch.
      if (((this.selected) && (!paramBoolean)) || ((!this.selected) && (paramBoolean)))
      {
    	  this.numberText.setTextColor(ProviderRegistry.getContext().getResources().getColor(R.color.title_text));
    	  this.titleText.setTextColor(ProviderRegistry.getContext().getResources().getColor(R.color.title_text));
      }
      else
      {
    	this.numberText.setTextColor(ProviderRegistry.getContext().getResources().getColor(R.color.personal_page_tab_unselected_number));
    	this.titleText.setTextColor(ProviderRegistry.getContext().getResources().getColor(R.color.personal_page_tab_unselected_title));
      }
    }

    public final View getView()
    {
      return this.view;
    }

    public final void setWallpaperNum(String paramString)
    {
    	this.numberText.setText(paramString);
    }

    public final void setSelected(boolean paramBoolean)
    {
      this.selected = paramBoolean;
      updateTextColors(false);
    }

    public final PersonalPageTabItem.WallpaperListTab getTab()
    {
      return this.tab;
    }

    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
      // Action 0 is ACTION_DOWN, which shows the inverted press colors.
      if (paramMotionEvent.getAction() == 0)
        updateTextColors(true);
      // Only UP (1) or CANCEL (3) restore the colors for the current selection. Every path returns
      // false, so the view's click listener still receives the gesture.
      while ((paramMotionEvent.getAction() != 1) && (paramMotionEvent.getAction() != 3))
        return false;
      updateTextColors(false);
      return false;
    }

    /**
     * 个人信息页切换
     *
     */
    public enum WallpaperListTab
    {
      wallpaper_works_tab, wallpaper_downloaded_tab, wallpaper_liked_tab;
    }
}
