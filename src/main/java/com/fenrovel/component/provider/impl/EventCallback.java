/*
 * Receives a task described by three String arguments; the method returns nothing.
 */
package com.fenrovel.component.provider.impl;

public abstract interface EventCallback
{
  public abstract void addTask(String paramString1, String paramString2, String paramString3);
}
