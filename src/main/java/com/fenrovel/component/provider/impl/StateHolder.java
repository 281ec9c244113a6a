package com.fenrovel.component.provider.impl;

/**
 * Queues wallpaper and card updates and sends them to the server.
 */
public abstract interface StateHolder
{
  public abstract void update();

  public abstract void updateWallpaper(String paramString);

  public abstract void updateCard(String paramString);
}
