package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Designer portrait on a waterfall item; it waits for the scrolling to stop like the item's
 * thumbnail.
 */
public class WaterfallPhotoThumbView extends WaterfallThumbView {
    public WaterfallPhotoThumbView(Context context) {
        super(context);
    }

    public WaterfallPhotoThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaterfallPhotoThumbView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
