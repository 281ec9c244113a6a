/*
 * Image view for cropping that pans and pinch-zooms a bitmap through its image matrix, keeping it
 * over a centered square crop window. The window's side is the width minus twice the horizontal
 * padding, and the vertical padding centers it vertically. onGlobalLayout sets both after
 * construction and after each reset, and also picks the starting, minimum and maximum scale. Touch
 * events feed the scale detector and a pan that follows the centroid of the pointers, and both end
 * in checkBorder. clip renders the view to a bitmap and crops out the window.
 */
package com.selrorix.homepage.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.fenrovel.planting.utils.BitmapUtils;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

@SuppressLint("ClickableViewAccessibility")
public class ClipPhotoZoomView extends ImageView
  implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener
{
  private static Logger logger = LoggerFactory.getLogger(ClipPhotoZoomView.class);
  /**
   * The scale that fits the image at the start; the minimum is half of it and the maximum twice
   * it.
   */
  private float initScale = 1.0F;
  private boolean initPending = true;
  /**
   * Static, so all instances share it and the most recent layout pass sets it.
   */
  private static float maxScale = 2.0F;
  private float minScale = 0.5F;
  private int verticalPadding;
  private int horizontalPadding;
  private final Matrix matrix;
  /**
   * Scratch buffer for getScale; index 0 holds the x scale.
   */
  private final float[] matrixValues = new float[9];
  /**
   * Pointer count and centroid from the previous touch event, used to turn finger movement into
   * pan offsets.
   */
  private int lastPointerCount;
  private float lastX;
  private float lastY;
  private ScaleGestureDetector scaleDetector;

  public ClipPhotoZoomView(Context paramContext)
  {
    this(paramContext, null);
  }

  public ClipPhotoZoomView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.scaleDetector = null;
    this.matrix = new Matrix();
    setScaleType(ImageView.ScaleType.MATRIX);
    this.scaleDetector = new ScaleGestureDetector(paramContext, this);
    setOnTouchListener(this);
  }

  // 让图片在可见区域内不留空白
  private void checkBorder()
  {
    float deltaY = 0.0F;
    RectF localRectF = getMatrixRectF();
    int width = getWidth();
    int height = getHeight();
    float deltaX = 0.0F;
    // The 0.01 tolerance lets a float width equal to the window still count as covering it.
    // Corrections apply only on an axis where the image is at least as large as the window. For
    // example, a window left edge at 232 and an image left edge at 250 give deltaX = -18.
    if (localRectF.width() + 0.01D >= width - this.horizontalPadding * 2){
      if (localRectF.left > this.horizontalPadding)
        deltaX = -localRectF.left + this.horizontalPadding;
      if (localRectF.right < width - this.horizontalPadding)
        deltaX = width - this.horizontalPadding - localRectF.right;
    }
    if (localRectF.height() + 0.01D >= height - this.verticalPadding * 2)
    {
      if (localRectF.top > this.verticalPadding)
        deltaY = -localRectF.top + this.verticalPadding;
      if (localRectF.bottom < height - this.verticalPadding)
        deltaY = height - this.verticalPadding - localRectF.bottom;
    }
    this.matrix.postTranslate(deltaX, deltaY);
  }

  private RectF getMatrixRectF()
  {
    Matrix localMatrix = this.matrix;
    RectF localRectF = new RectF();
    Drawable localDrawable = getDrawable();
    if (localDrawable != null)
    {
      // With no drawable the empty rect is returned unmapped, so size checks against it see zero.
      localRectF.set(0.0F, 0.0F, localDrawable.getIntrinsicWidth(), localDrawable.getIntrinsicHeight());
      localMatrix.mapRect(localRectF);
    }
    return localRectF;
  }

  public Bitmap clip(boolean isEnableThumb)
  {
    // Draws only this view, with the image matrix applied, into an RGB_565 bitmap. The border
    // overlay is a separate view and is not included.
    Bitmap fullBitmap = BitmapUtils.createBitmap(getWidth(), getHeight(), Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(fullBitmap);
    draw(canvas);
    // Crop size in pixels, where the width-based side is capped by the view height. For example,
    // width 1080, height 500 and padding 232 give w 616, h 500 and side 500.
    int w = Math.min(getWidth() - 2 * this.horizontalPadding, getWidth());
    int h = Math.min(getWidth() - 2 * this.horizontalPadding, getHeight());
    int side = Math.min(w, h);
    Bitmap clippedBitmap;
   
    if (fullBitmap != null)
    {
      // Thumbnails are square crops of side; otherwise the w × h crop is also passed through
      // processBitmap.
      if(isEnableThumb){
    	  clippedBitmap = BitmapUtils.cropBitmap(fullBitmap, this.horizontalPadding, this.verticalPadding, side, side);
      }
      else{
    	  clippedBitmap = BitmapUtils.cropBitmap(fullBitmap, this.horizontalPadding, this.verticalPadding, w, h);
      }
      if (clippedBitmap != null){
        if (!isEnableThumb){
        	clippedBitmap = BitmapUtils.processBitmap(clippedBitmap);
        }
      }
      return clippedBitmap;
    }  
    
    // Reached only when createBitmap returned null.
    return null;
  }

  public final float getScale()
  {
    this.matrix.getValues(this.matrixValues);
    // This reads as the zoom factor because only translations and uniform scales are posted to the
    // matrix.
    return this.matrixValues[0];
  }

  protected void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  @SuppressLint("NewApi")
protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    if (Build.VERSION.SDK_INT < 16)
    {
    	getViewTreeObserver().removeGlobalOnLayoutListener(this);
    	return;
    }
    getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }

  public void onGlobalLayout()
  {
    // Runs only after construction or reset, so later layouts keep the user's pan and zoom.
    if (!this.initPending)
    {
      return;
    }
    logger.debug("onGlobalLayout");
    Drawable localDrawable = getDrawable();
    // Without a drawable, initPending stays true and a later layout pass tries again.
    if (localDrawable == null)
    {
    	logger.error("onGlobalLayout getDrawable null return");
      return;
    }
    int width = getWidth();
    int height = getHeight();
    // Centers the square window vertically. For example, width 1080, height 1920 and padding 232
    // give a side of 616 and verticalPadding (1920 - 616) / 2 = 652. Short views are clamped at 0.
    this.verticalPadding = ((height - (width - this.horizontalPadding * 2)) / 2);
    if (this.verticalPadding < 0)
      this.verticalPadding = 0;
    int drawableWidth = localDrawable.getIntrinsicWidth();
    int drawableHeight = localDrawable.getIntrinsicHeight();
    float scale = 1.0F;
    // A large image first gets the larger of the two view ratios. An image smaller than the window
    // on either side then gets the larger window ratio instead, so it covers the window. For
    // example, a 400×300 image in a 616 window gets max(1.54, 2.05) = 2.05, giving a minimum of
    // 1.03 and a maximum of 4.1.
    if ((drawableWidth > width) || (drawableHeight > height)){
      scale = Math.max(width * 1.0F / drawableWidth, height * 1.0F / drawableHeight);
    }
    if ((drawableWidth < width - this.horizontalPadding * 2) || (drawableHeight < height - this.verticalPadding * 2)){
      scale = Math.max((width * 1.0F - this.horizontalPadding * 2) / drawableWidth, (height * 1.0F - this.verticalPadding * 2) / drawableHeight);
    }
    this.initScale = scale;
    this.minScale = (this.initScale / 2.0F);
    maxScale = this.initScale * 2.0F;
    logger.debug("initScale:{} scaleMin:{} scaleMax:{}", Float.valueOf(this.initScale), Float.valueOf(this.minScale), Float.valueOf(maxScale));
    
    // Centers the image using integer offsets, then scales about the view center so it stays
    // centered.
    this.matrix.postTranslate((width - drawableWidth) / 2, (height - drawableHeight) / 2);
    this.matrix.postScale(scale, scale, width / 2, height / 2);
    setImageMatrix(this.matrix);
    this.initPending = false;
  }

  public boolean onScale(ScaleGestureDetector paramScaleGestureDetector)
  {
    float scale = getScale();
    float scaleFactor = paramScaleGestureDetector.getScaleFactor();
    if (getDrawable() == null)
      return true;
    logger.debug("onScale getScale:{} scaleFactor:{}", Float.valueOf(getScale()), Float.valueOf(scaleFactor));
    // Skips the gesture unless it zooms in below the maximum or zooms out above the minimum.
    // Returning true still consumes it.
    if (((scale >= maxScale) || (scaleFactor <= 1.0F)) && ((scale <= this.minScale) || (scaleFactor >= 1.0F)))
    {
    	return true;
    }
    // Clamps the factor so the result lands exactly on the limit. For example, scale 3.9 with
    // maximum 4.1 and factor 1.1 turns the factor into 4.1 / 3.9 ≈ 1.05.
    if (scaleFactor * scale < this.minScale)
      scaleFactor = this.minScale / scale;
    if (scaleFactor * scale > maxScale)
      scaleFactor = maxScale / scale;
    this.matrix.postScale(scaleFactor, scaleFactor, paramScaleGestureDetector.getFocusX(), paramScaleGestureDetector.getFocusY());
    checkBorder();
    setImageMatrix(this.matrix);
    return true;
  }

  public boolean onScaleBegin(ScaleGestureDetector paramScaleGestureDetector)
  {
    return true;
  }

  public void onScaleEnd(ScaleGestureDetector paramScaleGestureDetector)
  {
  }

  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // The scale detector sees every event first. The pan below still runs during a pinch and
    // follows the centroid of all pointers.
    this.scaleDetector.onTouchEvent(paramMotionEvent);
    int pointerCount = paramMotionEvent.getPointerCount();
    float sumX = 0.0F;
    float sumY = 0.0F;
    for (int index = 0; index < pointerCount; index++)
    {
      sumX += paramMotionEvent.getX(index);
      sumY += paramMotionEvent.getY(index);
    }
    float centerX = sumX / pointerCount;
    float centerY = sumY / pointerCount;
    // A change in finger count moves the centroid abruptly, so the reference point restarts there
    // instead of producing a jump.
    if (pointerCount != this.lastPointerCount)
    {
      this.lastX = centerX;
      this.lastY = centerY;
    }
    this.lastPointerCount = pointerCount;
    switch (paramMotionEvent.getAction())
    {
    // Actions 1 (UP) and 3 (CANCEL) end the gesture. Setting the count to zero makes the next
    // event reset the reference point.
    case 1: 
    case 3:
    	this.lastPointerCount = 0;
    	break;
    // Action 2 is ACTION_MOVE.
    case 2:
    {
    	float dx = centerX - this.lastX;
        float dy = centerY - this.lastY;
        if (getDrawable() != null)
        {
          RectF localRectF = getMatrixRectF();
          // An axis on which the image does not exceed the window is locked, so a small image
          // cannot be dragged along it.
          if (localRectF.width() <= getWidth() - 2 * this.horizontalPadding){
        	  dx = 0.0F;
          }
          if (localRectF.height() <= getHeight() - 2 * this.verticalPadding){
        	  dy = 0.0F;
          }
          this.matrix.postTranslate(dx, dy);
          checkBorder();
          setImageMatrix(this.matrix);
        }
        this.lastX = centerX;
        this.lastY = centerY;
        break;
    }
    default:
    	break;
    }
    // Consuming every event keeps the whole gesture coming to this listener.
    return true;
  }

  public void reset()
  {
    // Clearing the matrix and requesting layout makes the next onGlobalLayout redo the padding and
    // scale from scratch.
    this.matrix.reset();
    this.initPending = true;
    requestLayout();
  }

  public void setHorizontalPadding(int paramInt)
  {
    // Read by the next onGlobalLayout; setting it alone does not move the image.
    this.horizontalPadding = paramInt;
  }
}
