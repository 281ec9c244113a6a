/*
 * TextView that always says it cannot scroll horizontally, so any parent asking about horizontal
 * scroll gets no for either direction.
 */
package com.selrorix.ui.panel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class VTextView extends TextView {
    private static Logger logger = LoggerFactory.getLogger(VTextView.class);

    @SuppressLint("NewApi")
    public VTextView(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    public VTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @SuppressLint("NewApi")
    public VTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }
}
