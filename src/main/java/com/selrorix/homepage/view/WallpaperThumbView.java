package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selrorix.view.ThumbView;

/**
 * Large wallpaper image of a detail page.
 */
public class WallpaperThumbView extends ThumbView {
    public WallpaperThumbView(Context context) {
        super(context);
    }

    public WallpaperThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperThumbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
