package com.fenrovel.component.provider.impl;

/**
 * Adds nothing to Runnable3, so it inherits only show and dismiss. showLoading returns one.
 */
public abstract interface LoadingDialog
  extends Runnable3
{
}
