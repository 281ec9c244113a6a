package com.fenrovel.component.provider.impl;

/**
 * Hands out the next value of a named sequence; the second form gives the first value of a new key.
 */
public abstract interface CounterStore
{
  public abstract int nextSequenceValue(String paramString);

  public abstract int nextSequenceValueFrom(String paramString, int paramInt);
}
