/*
 * An IModuleProvider that builds three PluginDelegate objects, for home, welcome and preview,
 * through create methods taking no arguments.
 */
package com.fenrovel.component.provider.impl;

import com.fenrovel.component.provider.IModuleProvider;

import app.wallpaper.PluginDelegate;

public abstract interface HomePageProvider
  extends IModuleProvider
{
  public abstract PluginDelegate createHomeDelegate();

  public abstract PluginDelegate createWelcomeDelegate();

  public abstract PluginDelegate createPreviewDelegate();
}
