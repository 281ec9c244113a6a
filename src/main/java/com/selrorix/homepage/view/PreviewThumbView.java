package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selrorix.view.ThumbView;

/**
 * Thumbnail of a wallpaper in the detail preview list.
 */
public class PreviewThumbView extends ThumbView {
    public PreviewThumbView(Context context) {
        super(context);
    }

    public PreviewThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewThumbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
