package com.fenrovel.component.provider.impl;

/**
 * Four lifecycle callbacks: pause, resume, start and stop.
 */
public abstract interface TaskLifecycle
{
  public abstract void onPause();

  public abstract void onResume();

  public abstract void onStart();

  public abstract void onStop();
}
