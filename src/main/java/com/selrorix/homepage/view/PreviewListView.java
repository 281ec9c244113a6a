package com.selrorix.homepage.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of the wallpaper detail pages; paging by swipes can be turned off while a page wants
 * the touches for itself.
 */
public class PreviewListView extends ViewPager {
    private boolean pagingEnabled = true;

    public PreviewListView(Context context) {
        super(context);
    }

    public PreviewListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
