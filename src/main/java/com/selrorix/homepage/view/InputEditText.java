/*
 * EditText that stores a SelectionMarker through setOnLayoutListener and checks for it after each
 * layout pass in which the view's bounds changed.
 */
package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class InputEditText extends EditText {

    /**
     * Null until setOnLayoutListener is called; onLayout looks at it only when the bounds changed.
     */
    private SelectionMarker   layoutListener;

    public InputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputEditText(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && layoutListener != null) {
            SelectionMarker listener = layoutListener;
        }
    }

    // 监听回调
    public void setOnLayoutListener(SelectionMarker l) {
        // Replaces any earlier listener; passing null clears it.
        this.layoutListener = l;
    }

}
