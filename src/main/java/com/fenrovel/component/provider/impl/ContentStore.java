package com.fenrovel.component.provider.impl;

import com.fenrovel.common.data.simple.local.PushMessageData;

import java.util.List;
import java.util.Set;

/**
 * Push message types and their times; updateMessage returns an int, syncTypes takes the Set of registered types.
 */
public abstract interface ContentStore
{
  public abstract void syncTypes(Set paramSet);

  public abstract List queryAll();

  public abstract int updateMessage(PushMessageData paramPushMessageData);
}
