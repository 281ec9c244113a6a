package com.selrorix.homepage.adapter;

/**
 * Reports through isEdit whether the implementer is currently in edit mode.
 */
public abstract interface Editable2
{
  public abstract boolean isEdit();
}
