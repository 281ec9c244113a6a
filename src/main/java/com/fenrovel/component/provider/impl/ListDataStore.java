package com.fenrovel.component.provider.impl;

import java.util.List;

/**
 * A list-based store: the letters of a conversation: load them by conversation id, save a list, or clear all.
 */
public abstract interface ListDataStore
{
  public abstract void clearAll();

  public abstract List queryLetters(String paramString);

  public abstract void saveAll(List paramList);
}
