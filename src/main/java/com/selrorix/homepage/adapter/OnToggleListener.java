/*
 * Callback that is told the new on or off state after a toggle.
 */
package com.selrorix.homepage.adapter;

public abstract interface OnToggleListener
{
  public abstract void onToggle(boolean paramBoolean);
}
