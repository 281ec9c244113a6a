package com.selrorix.homepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.selrorix.view.ThumbView;

/**
 * Thumbnail of a waterfall item. Until its image arrives it shows a plain colour; an image that
 * arrives while the list scrolls is held back and shown when the scrolling stops.
 */
public class WaterfallThumbView extends ThumbView {
    private boolean scrolling;
    private String pendingPath;
    private Bitmap pendingBitmap;
    private int pendingWidth;
    private int pendingHeight;

    public WaterfallThumbView(Context context) {
        super(context);
    }

    public WaterfallThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterfallThumbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrolling(boolean isScrolling) {
        scrolling = isScrolling;
        if (!scrolling && pendingPath != null) {
            String path = pendingPath;
            Bitmap bitmap = pendingBitmap;
            pendingPath = null;
            pendingBitmap = null;
            super.loadFinish(path, bitmap, pendingWidth, pendingHeight);
        }
    }

    @Override
    public void loadFinish(String path, Bitmap bitmap, int width, int height) {
        if (scrolling && bitmap != null) {
            pendingPath = path;
            pendingBitmap = bitmap;
            pendingWidth = width;
            pendingHeight = height;
            return;
        }
        super.loadFinish(path, bitmap, width, height);
    }
}
