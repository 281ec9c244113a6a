package com.fenrovel.component.provider.impl;

import android.widget.Toast;

/**
 * Builds the finish or failure Toast for a download's path; null means no toast.
 */
public abstract interface ToastFactory
{
  public abstract Toast getFinishToast(String paramString);

  public abstract Toast getFailToast(String paramString);
}
