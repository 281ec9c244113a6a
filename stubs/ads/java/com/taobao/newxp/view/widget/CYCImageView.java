// Stand-in for the missing part of the ad SDK: an ImageView that can take its height from its
// image's aspect ratio.
package com.taobao.newxp.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CYCImageView extends ImageView {

	private boolean autoFitHeight;

	public CYCImageView(Context context) {
		super(context);
	}

	public CYCImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoFitHeight(boolean autoFitHeight) {
		this.autoFitHeight = autoFitHeight;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		Drawable drawable = getDrawable();
		if (autoFitHeight && drawable != null && drawable.getIntrinsicWidth() > 0) {
			int width = getMeasuredWidth();
			setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
		}
	}
}
