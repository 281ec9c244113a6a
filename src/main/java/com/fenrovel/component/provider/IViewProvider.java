/*
 * Declares a module provider that owns an Android View, with show and hide, readiness and
 * visibility queries, and resume and pause hooks.
 */
package com.fenrovel.component.provider;

import android.view.View;

public abstract interface IViewProvider extends IModuleProvider
{
  public abstract View getView();

  public abstract void show();

  public abstract boolean isShowing();

  public abstract boolean isReady();

  public abstract void hide();

  public abstract void onResume();

  public abstract void onPause();
}
