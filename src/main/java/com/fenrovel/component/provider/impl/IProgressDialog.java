package com.fenrovel.component.provider.impl;

/**
 * Adds nothing to Lifecycle, so it inherits only show and dismiss.
 */
public abstract interface IProgressDialog
  extends Lifecycle
{
}
