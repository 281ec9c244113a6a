/*
 * Crop-screen container that stacks a zoomable image view under the circular border overlay, both
 * full size, and keeps the horizontal padding of the two in step. Padding starts as 116 dp and is
 * converted to pixels. After the first layout pass it is narrowed so the crop circle's diameter
 * never exceeds the view height. Callers set a bitmap with setImageToClip, then ask clip for the
 * cropped result, which the zoom view produces.
 */
package com.selrorix.homepage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class ClipPhotoLayout extends RelativeLayout
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  private static Logger logger = LoggerFactory.getLogger(ClipPhotoLayout.class);
  private ClipPhotoBorderView borderView;
  /**
   * Holds dp until updateHorizontalPadding converts it, and pixels after that.
   */
  private int horizontalPadding = 116;
  private boolean initialLayoutPending = true;
  private boolean imageSetted;
  private ClipPhotoZoomView zoomView;

  public ClipPhotoLayout(Context paramContext)
  {
    super(paramContext);
    initViews(paramContext);
  }

  public ClipPhotoLayout(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    initViews(paramContext);
  }

  private void initViews(Context paramContext)
  {
    this.zoomView = new ClipPhotoZoomView(paramContext);
    this.borderView = new ClipPhotoBorderView(paramContext);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
    // Order matters: the border is added last so it draws over the image.
    addView(this.zoomView, localLayoutParams);
    addView(this.borderView, localLayoutParams);
    updateHorizontalPadding();
    imageSetted = false;
  }

  private void updateHorizontalPadding()
  {
    logger.debug("updateHorizontalPadding");
    // Unit 1 is dp, so the stored value is read as dp and replaced by its pixel size. For example,
    // 116 dp at density 2.0 becomes 232 px.
    this.horizontalPadding = ((int)TypedValue.applyDimension(1, this.horizontalPadding, getResources().getDisplayMetrics()));
    this.zoomView.setHorizontalPadding(this.horizontalPadding);
    this.borderView.setHorizontalPadding(this.horizontalPadding);
  }

  public Bitmap clip(boolean isThumb)
  {
	logger.debug("do clip");
    return this.zoomView.clip(isThumb);
  }

  public boolean isImageSetted(){
	  return this.imageSetted;
  }
  
  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // The listener stays registered while the view is attached, but onGlobalLayout acts only once,
    // guarded by initialLayoutPending.
    getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  @SuppressLint("NewApi")
protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    // Below API 16 only the older, differently named removal method exists.
    if (Build.VERSION.SDK_INT < 16){
    	getViewTreeObserver().removeGlobalOnLayoutListener(this);
    	return;
    }
    getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }

  public void onGlobalLayout()
  {
    if (this.initialLayoutPending)
    {
      logger.debug("onGlobalLayout");
      int width = getWidth();
      int height = getHeight();
      // Shrinks the padding when the circle (width - 2 × padding) would be taller than the view.
      // For example, width 1080, height 500 and padding 232 give 1080 - 464 - 500 = 116 > 0, so
      // padding becomes (1080 - 500) / 2 = 290 and the diameter equals 500.
      if ((this.horizontalPadding != 0) && (width - this.horizontalPadding * 2 - height > 0))
      {
        this.horizontalPadding = ((width - height) / 2);
        this.zoomView.setHorizontalPadding(this.horizontalPadding);
        this.borderView.setHorizontalPadding(this.horizontalPadding);
      }
      this.initialLayoutPending = false;
    }
  }

  public void setHorizontalPadding(int paramInt)
  {
	logger.debug("setHorizontalPadding");
    // The argument is taken as dp and converted. The zoom view is reset so its next layout
    // recomputes the crop window and starting scale.
    this.zoomView.reset();
    this.horizontalPadding = paramInt;
    updateHorizontalPadding();
  }

  public void setImageToClip(Bitmap paramBitmap)
  {
	logger.debug("setImageToClip");
    this.zoomView.setImageBitmap(paramBitmap);
    // Resetting after the bitmap is set makes the next layout pass fit and center the new image.
    this.zoomView.reset();
    this.imageSetted = true;
  }
}
