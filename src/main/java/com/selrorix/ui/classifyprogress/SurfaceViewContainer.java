package com.selrorix.ui.classifyprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the like button layout over the curl page and shows or hides it.
 */
public class SurfaceViewContainer extends FrameLayout {
    private View content;

    public SurfaceViewContainer(Context context) {
        super(context);
    }

    public SurfaceViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindViews(View view) {
        removeAllViews();
        content = view;
        addView(view);
    }

    public void setContentVisible(boolean visible) {
        if (content != null) {
            content.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
