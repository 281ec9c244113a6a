/*
 * Callbacks that the detail-page controllers make to their host: binding header and footer views,
 * reporting loading, loaded and position state, showing messages, updating icon states,
 * refreshing, and toggling the top bar. DetailAdapter calls setTopVisible on it while scrolling,
 * and BaseDetailItemHandler supplies a logging implementation when none is set.
 */
package com.selrorix.homepage.detail;

import android.view.View;

public abstract interface DetailHandler
{
  public abstract void bindFooterViews(View paramView1, View paramView2, View paramView3);

  public abstract void bindHeaderViews(View paramView1, View paramView2, View paramView3);

  public abstract int[] getPosition();

  public abstract boolean isLoading();

  public abstract boolean isPaperLoaded(String paramString);

  public abstract void onDataChanged();

  public abstract void onPause2();

  public abstract void refresh();

  public abstract void setTopVisible(boolean paramBoolean);

  public abstract void showMessage(String paramString1, String paramString2);

  public abstract void updateIconState(String paramString, boolean paramBoolean1, boolean paramBoolean2);
}
