/*
 * Supplies the view for one row of the detail list, given that row's position.
 */
package com.selrorix.homepage.detail;

import android.view.View;

public abstract interface DetailItemHandler
{
  public abstract View getView(int paramInt);
}
