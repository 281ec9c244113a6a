/*
 * Content access bound to a Context: refresh from the server and bulk download, reading one
 * AbstractContentData by String key, listing all or unread items, and marking one item read.
 */
package com.fenrovel.component.provider.impl;

import android.content.Context;

import com.fenrovel.common.data.simple.local.AbstractContentData;

import java.util.List;

/**
 * Loads content through a Context; updateFromServer and downloadAll each take a blocking flag.
 */
public abstract interface ContentLoader
{
  public abstract boolean updateFromServer(Context paramContext, boolean paramBoolean);

  /**
   * markRead and getContent both pick their item by a String key together with the Context.
   */
  public abstract boolean markRead(Context paramContext, String paramString);

  public abstract AbstractContentData getContent(Context paramContext, String paramString);

  /**
   * Returns a raw List, as getUnread does, so the compiler does not check element types and
   * callers cast them.
   */
  public abstract List getAll(Context paramContext);

  public abstract List getUnread(Context paramContext);

  public abstract void downloadAll(Context paramContext, boolean paramBoolean);
}
