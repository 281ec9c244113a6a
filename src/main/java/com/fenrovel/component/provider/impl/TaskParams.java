/*
 * A mutable holder of task settings: a name, URL, payload, Bundle extras, and ints for type,
 * priority, retry count, timeout and flags. Each setter stores its argument and returns this, so
 * calls chain, as in new TaskParams().setName(n).setRetryCount(3). Unset fields keep Java
 * defaults: null for the objects and 0 for the ints.
 */
package com.fenrovel.component.provider.impl;

import android.os.Bundle;

public final class TaskParams
{
  private String name;
  private Object payload;
  private String url;
  private int type;
  private int priority;
  private int retryCount;
  private int timeout;
  private int flags;
  private Bundle extras;

  public final Bundle getExtras()
  {
    return this.extras;
  }

  /**
   * Keeps the reference as given, so later changes to the same Bundle show through getExtras.
   */
  public final TaskParams setExtras(Bundle extras)
  {
    this.extras = extras;
    return this;
  }

  public final String getName()
  {
    return this.name;
  }

  public final TaskParams setName(String name)
  {
    this.name = name;
    return this;
  }

  public final String getUrl()
  {
    return this.url;
  }

  public final TaskParams setUrl(String url)
  {
    this.url = url;
    return this;
  }

  public final int getType()
  {
    return this.type;
  }

  public final TaskParams setType(int type)
  {
    this.type = type;
    return this;
  }

  public final Object getPayload()
  {
    return this.payload;
  }

  /**
   * The payload is an untyped Object, so callers must cast what getPayload returns.
   */
  public final TaskParams setPayload(Object payload)
  {
    this.payload = payload;
    return this;
  }

  public final int getPriority()
  {
    return this.priority;
  }

  public final TaskParams setPriority(int priority)
  {
    this.priority = priority;
    return this;
  }

  public final int getRetryCount()
  {
    return this.retryCount;
  }

  public final TaskParams setRetryCount(int retryCount)
  {
    this.retryCount = retryCount;
    return this;
  }

  public final int getTimeout()
  {
    return this.timeout;
  }

  public final TaskParams setTimeout(int timeout)
  {
    this.timeout = timeout;
    return this;
  }

  public final int getFlags()
  {
    return this.flags;
  }

  public final TaskParams setFlags(int flags)
  {
    this.flags = flags;
    return this;
  }
}
