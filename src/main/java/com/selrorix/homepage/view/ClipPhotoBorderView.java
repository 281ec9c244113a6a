/*
 * Overlay for photo cropping that dims the whole view except a centered circle and outlines that
 * circle in white. The circle's diameter is the width minus the horizontal padding on both sides.
 * Nothing is drawn until the owner sets a nonzero padding.
 */
package com.selrorix.homepage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class ClipPhotoBorderView extends View
{
  private static Logger logger;
  private int horizontalPadding;
  private Paint paint;
  private Path path;
  private int radius;
  private int strokeWidth = 1;

  static
  {
    logger = LoggerFactory.getLogger(ClipPhotoBorderView.class);
  }

  public ClipPhotoBorderView(Context paramContext)
  {
    this(paramContext, null);
  }

  public ClipPhotoBorderView(Context paramContext, AttributeSet paramAttributeSet)
  {
    this(paramContext, paramAttributeSet, 0);
  }

  @SuppressLint("NewApi")
  public ClipPhotoBorderView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    if (Build.VERSION.SDK_INT >= 11)
    {
    	// Constant 1 is View.LAYER_TYPE_SOFTWARE, so the XOR path clip in onDraw is rendered on a
    	// software layer.
    	setLayerType(1, null);
    }
    
    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the 1 dp stroke becomes pixels, for example 2 px
    // at density 2.0.
    this.strokeWidth = ((int)TypedValue.applyDimension(1, this.strokeWidth, getResources().getDisplayMetrics()));
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.path = new Path();
  }

  public final void setHorizontalPadding(int paramInt)
  {
    this.horizontalPadding = paramInt;
  }

  protected void onDraw(Canvas paramCanvas)
  {
    logger.debug("ClipPhotoBorderView onDraw");
    super.onDraw(paramCanvas);
    // With zero padding only the log line runs, so the overlay stays transparent.
    if (this.horizontalPadding == 0){
    	logger.debug("mHorizontalPadding=0");
    }
    else
    {
      // For example, width 1080 and padding 232 give a radius of (1080 - 464) / 2 = 308.
      this.radius = ((getWidth() - this.horizontalPadding * 2) / 2);
      this.path.reset();
      this.path.addCircle(getWidth() / 2, getHeight() / 2, this.radius, Path.Direction.CCW);
      // The XOR clip cuts the circle out of the drawable area, so the fill below leaves a clear
      // hole.
      paramCanvas.clipPath(this.path, Region.Op.XOR);
      this.paint.setColor(Color.parseColor("#aa000000"));
      this.paint.setStyle(Paint.Style.FILL);
      // Fills the view with translucent black; only the area outside the circle is drawn.
      paramCanvas.drawRect(0.0F, 0.0F, getWidth(), getHeight(), this.paint);
      this.paint.setColor(Color.parseColor("#ffffff"));
      this.paint.setStrokeWidth(this.strokeWidth);
      this.paint.setStyle(Paint.Style.STROKE);
      paramCanvas.drawCircle(getWidth() / 2, getHeight() / 2, this.radius, this.paint);
    }
  }
}
