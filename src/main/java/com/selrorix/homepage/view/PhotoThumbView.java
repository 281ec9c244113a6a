package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selrorix.view.ThumbView;

/**
 * Portrait of a user or designer, loaded like any thumbnail.
 */
public class PhotoThumbView extends ThumbView {
    public PhotoThumbView(Context context) {
        super(context);
    }

    public PhotoThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoThumbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
