package com.fenrovel.component.provider.impl;

/**
 * Listens to the curl page: a touch on it, the end of a curl and a refresh of its pages.
 */
public abstract interface Controller
{
  public abstract void onCurlEnd(boolean paramBoolean);

  public abstract void onTouchDown();

  public abstract void onRefresh();
}
