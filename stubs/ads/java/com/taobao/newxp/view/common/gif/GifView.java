// Stand-in for the missing part of the ad SDK: an animated GIF view. The stand-in does not animate:
// it shows the file's first frame.
package com.taobao.newxp.view.common.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class GifView extends ImageView {

	public GifView(Context context) {
		super(context);
	}

	public void setGifImage(String path) {
		setImageBitmap(BitmapFactory.decodeFile(path));
	}

	public void setLoopAnimation() {
	}

	public void destroy() {
		setImageDrawable(null);
	}
}
