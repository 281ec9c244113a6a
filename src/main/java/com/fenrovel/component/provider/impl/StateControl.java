package com.fenrovel.component.provider.impl;

/**
 * Whether Google Play can be used (its app is installed, a Google account is signed in), and the
 * start of the choose-wallpaper page.
 */
public abstract interface StateControl
{
  public abstract boolean isAvailable();

  public abstract boolean isLoggedIn();

  public abstract void start();
}
