package com.fenrovel.component.provider.impl;

/**
 * Adds nothing to Runnable3, so it inherits only start and stop.
 */
public abstract interface Runnable2
  extends Runnable3
{
}
