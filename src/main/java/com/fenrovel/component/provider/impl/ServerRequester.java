/*
 * There are two updateWallpaperLocalData overloads, one with an IProtocolCallBack and one without.
 * The daily and liked list updates also take a callback.
 */
package com.fenrovel.component.provider.impl;

import com.fenrovel.xml.protocol.IProtocolCallBack;

/**
 * Requests wallpaper lists (daily, simple, liked) and local wallpaper data from the server.
 */
public abstract interface ServerRequester
{
  public abstract void updateWallpaperLocalData(String paramString);

  public abstract void updateDailyWallpaperList(int paramInt1, int paramInt2, IProtocolCallBack paramIProtocolCallBack);

  /**
   * The only method here that returns a value; every other method returns void.
   */
  public abstract int updateWallpaperSimpleList(String paramString1, String paramString2, int paramInt);

  public abstract void updateWallpaperLocalData(String paramString, IProtocolCallBack paramIProtocolCallBack);

  public abstract void updateLikedWallpaperList(String paramString, boolean paramBoolean, IProtocolCallBack paramIProtocolCallBack);
}
