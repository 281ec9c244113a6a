/*
 * Lets a caller ask whether its owner is currently in edit mode.
 */
package com.selrorix.homepage.adapter;

public abstract interface EditModeHolder
{
  public abstract boolean isEdit();
}
