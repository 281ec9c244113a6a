/*
 * An IModuleProvider that exposes two PluginDelegate objects, one from getFrontDelegate and one
 * from getBackDelegate, each taking no arguments.
 */
package com.fenrovel.component.provider.impl;

import com.fenrovel.component.provider.IModuleProvider;

import app.wallpaper.PluginDelegate;

public abstract interface CardModuleProvider
  extends IModuleProvider
{
  public abstract PluginDelegate getBackDelegate();

  public abstract PluginDelegate getFrontDelegate();
}
