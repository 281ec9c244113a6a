/*
 * Thumbnail view that enforces a minimum height relative to its measured width, chosen by type.
 * Type 1, the default, needs at least half the width and type 2 needs three quarters; any other
 * type keeps the measured size.
 */
package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selrorix.view.ThumbView;

public class CategoryItemView extends ThumbView
{
  private int type = 1;

  public CategoryItemView(Context paramContext)
  {
    super(paramContext);
  }

  public CategoryItemView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public CategoryItemView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Only grows the height and never shrinks it. For example, width 400 gives a floor of 200 for
    // type 1 and 300 for type 2, using integer division.
    if ((this.type == 1) && (getMeasuredHeight() < getMeasuredWidth() / 2))
      setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() / 2);
    else if ((this.type == 2) && (getMeasuredHeight() < getMeasuredWidth() * 3 / 4))
      setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 3 / 4);
  }

  public void setType(int paramInt)
  {
    this.type = paramInt;
  }
}
