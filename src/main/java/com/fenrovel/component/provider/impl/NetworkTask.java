package com.fenrovel.component.provider.impl;

/**
 * A loading dialog made by createDialogController. Through LoadingDialog, IProgressDialog and Lifecycle it
 * also has show and dismiss.
 */
public abstract interface NetworkTask
  extends LoadingDialog
{
  public abstract void resetCanceledOnTouchOutside();

  public abstract boolean isShowing();

  public abstract void setOnDismissCallback(DismissCallback paramCallback3);

  public abstract void setCancelable(boolean paramBoolean);

  @Override
  public abstract void show();

  @Override
  public abstract void dismiss();
}
