package com.fenrovel.component.provider.impl;

import android.widget.Toast;

/**
 * Builds a long or short Toast from a String.
 */
public abstract interface ToastFactory
{
  public abstract Toast makeLong(String paramString);

  public abstract Toast makeShort(String paramString);
}
