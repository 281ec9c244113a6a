/*
 * Callback for list view scroll positions and scroll state changes.
 */
package com.selrorix.view.waterfall.lib;

public abstract interface ScrollListener
{
  public abstract void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

  public abstract void onScrollStateChanged(PLA_AbsListView view, int scrollState);
}
