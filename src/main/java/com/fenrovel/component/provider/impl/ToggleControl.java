package com.fenrovel.component.provider.impl;

/**
 * The outcome of an alert: the id of the button that closed it, and whether it was cancelled.
 */
public abstract interface ToggleControl
{
  public abstract boolean isConfirmed();

  public abstract void setCancelled(boolean paramBoolean);

  public abstract void setResult(int paramInt);
}
