package com.fenrovel.component.provider.impl;

/**
 * An enabled flag plus an int mode.
 */
public abstract interface ToggleControl
{
  public abstract boolean isEnabled();

  public abstract void setEnabled(boolean paramBoolean);

  public abstract void setMode(int paramInt);
}
