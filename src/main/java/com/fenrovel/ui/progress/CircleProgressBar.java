/*
 * A ProgressBar that sizes itself to the pixel bounds of the progress_loading1 drawable. Whenever
 * layout params are applied, the requested width and height are replaced by the image's decoded
 * height and width before the params are passed on.
 */
package com.fenrovel.ui.progress;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.fenrovel.planting.utils.BitmapUtils;
import com.selrorix.R;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class CircleProgressBar extends ProgressBar {
	private Logger logger =LoggerFactory.getLogger(CircleProgressBar.class);
    private Context context;
	public CircleProgressBar(Context context) {
		super(context);
		init(context);
	}
	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public void init(Context context) {
		// Kept so that setLayoutParams can reach resources. Both constructors set it before a
		// parent can apply layout params.
		this.context = context;
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	
	
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		logger.info("CircleProgressBar init");
		BitmapFactory.Options options = new BitmapFactory.Options();
		// only read the bounds of the loading image to size the view
		options.inJustDecodeBounds =true;
		BitmapUtils.decodeResource(this.context.getResources(), R.drawable.progress_loading1,options);
		// Discards whatever size the caller asked for, including MATCH_PARENT or WRAP_CONTENT from
		// layout XML.
		params.height=options.outHeight;
		params.width=options.outWidth;
		logger.info("CircleProgressBar --> height:"+params.height+"; width:"+params.width);
		super.setLayoutParams(params);
	}
	
	
	
}
