package com.fenrovel.component.provider.impl;

/**
 * Adds nothing to Lifecycle, so it inherits only show and dismiss.
 */
public abstract interface Runnable3
  extends Lifecycle
{
}
