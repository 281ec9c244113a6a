package com.selrorix.homepage.personalpage;

/**
 * 个人信息页切换
 *
 */
public enum PersonalPageTabItem$WallpaperListTab
{
  /**
   * Order matters: the tab item picks its title by ordinal 0, 1, 2.
   */
  wallpaper_works_tab, wallpaper_downloaded_tab, wallpaper_liked_tab;
}
