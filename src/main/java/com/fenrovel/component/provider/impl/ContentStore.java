package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.LocalContentData;

import java.util.List;
import java.util.Set;

/**
 * insert returns an int; deleteAll takes a Set of entries.
 */
public abstract interface ContentStore
{
  public abstract void deleteAll(Set paramSet);

  public abstract List getAll();

  public abstract int insert(LocalContentData paramLocalContentData);
}
