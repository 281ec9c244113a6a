package com.fenrovel.component.provider.impl;

/**
 * Adds nothing to IProgressDialog, so it inherits only show and dismiss. showLoading returns one.
 */
public abstract interface LoadingDialog
  extends IProgressDialog
{
}
