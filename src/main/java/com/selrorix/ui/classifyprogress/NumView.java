package com.selrorix.ui.classifyprogress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the position of the previewed wallpaper in the lock screen list as "value/total".
 */
public class NumView extends TextView {
    private int value;

    public NumView(Context context) {
        super(context);
    }

    public NumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void startCount(int total) {
        setText(value + "/" + total);
    }
}
