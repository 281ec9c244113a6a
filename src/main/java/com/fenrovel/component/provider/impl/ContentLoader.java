package com.fenrovel.component.provider.impl;

import android.content.Context;

import com.fenrovel.common.data.simple.local.AbstractContentData;

import java.util.List;

/**
 * Loads content through a Context; check and refresh each take a boolean flag.
 */
public abstract interface ContentLoader
{
  public abstract boolean check(Context paramContext, boolean paramBoolean);

  public abstract boolean exists(Context paramContext, String paramString);

  public abstract AbstractContentData load(Context paramContext, String paramString);

  public abstract List loadAll(Context paramContext);

  public abstract List loadNames(Context paramContext);

  public abstract void refresh(Context paramContext, boolean paramBoolean);
}
