package com.fenrovel.component.provider.impl;

import android.view.View;
import android.widget.BaseAdapter;

/**
 * A view-backed preference holding text, a list of items and an index.
 */
public abstract interface StringPrefs
{
  public abstract void clear();

  public abstract BaseAdapter getAdapter();

  public abstract int getColor();

  public abstract int getCount();

  public abstract String getDescription();

  public abstract int getIndex();

  public abstract String getItem(int paramInt);

  public abstract int getMax();

  public abstract String[] getItems();

  public abstract String getText();

  public abstract String getTitle();

  public abstract String getValue();

  public abstract View getView();

  public abstract boolean isChecked();

  public abstract boolean isEmpty();

  public abstract boolean isEnabled();

  public abstract boolean isSelected();

  public abstract boolean isVisible();

  public abstract void setAdapter(BaseAdapter paramBaseAdapter);

  public abstract void setDescription(String paramString);

  public abstract void setEnabled(boolean paramBoolean);

  public abstract void setIndex(int paramInt);

  public abstract void setItem(int paramInt, String paramString);

  /**
   * Takes its items as varargs, so an empty call passes an empty array.
   */
  public abstract void setItems(String... paramVarArgs);

  public abstract void setText(String paramString);

  public abstract void setTitle(String paramString);

  public abstract void setView(View paramView);
}
