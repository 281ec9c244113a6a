/*
 * An IModuleProvider exposing a single PluginDelegate through getDelegate.
 */
package com.fenrovel.component.provider.impl;

import com.fenrovel.component.provider.IModuleProvider;

import app.wallpaper.PluginDelegate;

public abstract interface ModuleProvider
  extends IModuleProvider
{
  public abstract PluginDelegate getDelegate();
}
