package com.fenrovel.component.provider.impl;

/**
 * Told when a loading dialog is dismissed.
 */
public abstract interface DismissCallback
{
  public abstract void onDismiss();
}
