package com.fenrovel.component.provider.impl;

/**
 * Adds nothing to Lifecycle, so it inherits only start and stop.
 */
public abstract interface Runnable3
  extends Lifecycle
{
}
