package com.fenrovel.component.provider.impl;

/**
 * An action with no arguments and no result.
 */
public abstract interface Callback3
{
  public abstract void execute();
}
