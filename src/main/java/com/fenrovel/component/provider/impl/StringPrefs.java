package com.fenrovel.component.provider.impl;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * The data of one alert dialog: title, subtitle, content lines, button type and button texts,
 * and the optional custom view or list adapter shown in it.
 */
public abstract interface StringPrefs
{
  /**
   * Makes the alert compact: it keeps the layout's own padding and shows the list adapter.
   */
  public abstract void prepare();

  public abstract BaseAdapter getListAdapter();

  public abstract int getId();

  public abstract int getButtonType();

  public abstract String getSubtitle();

  public abstract int getWidthMode();

  public abstract String getButtonText(int paramInt);

  public abstract int getButtonFlags();

  public abstract String[] getContentLines();

  public abstract String getImageUrl();

  public abstract String getTitle();

  public abstract String getJsonText();

  public abstract View getCustomView();

  public abstract boolean hasCheckbox();

  public abstract boolean isCompact();

  public abstract boolean isCancelable();

  public abstract boolean isCentered();

  public abstract boolean isSystemWindow();

  public abstract void setAdapter(BaseAdapter paramBaseAdapter);

  public abstract void setSubtitle(String paramString);

  public abstract void setCancelable(boolean paramBoolean);

  public abstract void setButtonType(int paramInt);

  public abstract void setButtonText(int paramInt, String paramString);

  /**
   * Takes its lines as varargs, so an empty call passes an empty array.
   */
  public abstract void setContentLines(String... paramVarArgs);

  public abstract void setTag(String paramString);

  public abstract void setTitle(String paramString);

  public abstract void setView(View paramView);
}
