package com.fenrovel.component.provider.impl;

/**
 * A dialog that can be shown and dismissed; IProgressDialog extends it.
 */
public abstract interface Lifecycle
{
  public abstract void show();

  public abstract void dismiss();
}
