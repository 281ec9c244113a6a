package com.fenrovel.component.provider.impl;

/**
 * Told when a loading dialog is dismissed.
 */
public abstract interface Callback3
{
  public abstract void onDismiss();
}
