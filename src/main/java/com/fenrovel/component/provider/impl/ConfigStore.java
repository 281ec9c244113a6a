package com.fenrovel.component.provider.impl;

/**
 * The lock screen's wallpaper pages: the current wallpaper, the previewed one and its neighbours,
 * paging and read marks. A ConfigStoreListener listener is set through setListener.
 */
public abstract interface ConfigStore
{
  public abstract void setListener(ConfigStoreListener paramMarker3);

  public abstract String getCurPreviewId();

  public abstract void setCurWallpaperId(String paramString);

  public abstract void updateWallpaperList2(String paramString, boolean paramBoolean);

  public abstract String getCurWallpaperId();

  public abstract int getRecommendedCount();

  public abstract String getPrePreviewId();

  public abstract String getNextPreviewId();

  public abstract int getWallpaperCount();

  public abstract boolean isCurPreviewMarked();

  public abstract void nextPage();

  public abstract void markCurPreviewReaded();

  public abstract void prePage();

  public abstract void resetWallpaperList();

  public abstract void syncWallpaperSetting();

  public abstract int getCurIndex();

  public abstract boolean isPreviewCurWallpaperEnabled();
}
