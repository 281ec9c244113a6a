/*
 * Callback that receives the new integer position when it changes.
 */
package com.selrorix.homepage.adapter;

public abstract interface OnPositionChangeListener
{
  public abstract void onPositionChanged(int paramInt);
}
