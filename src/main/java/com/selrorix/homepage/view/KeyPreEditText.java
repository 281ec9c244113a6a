/*
 * EditText that ends editing when Back is released while the soft keyboard is up: it drops focus
 * and notifies the Refreshable set through setOnEditCancelListener.
 */
package com.selrorix.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class KeyPreEditText extends EditText {

    /**
     * Optional; when null, a Back press only clears focus.
     */
    private Refreshable editCancelListener;

    public KeyPreEditText(Context context) {
        super(context);
    }

    public KeyPreEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called before the input method sees the key. Only the release of Back is acted on, so the
     * press goes to the default handling. Returning false lets the input method still process the
     * Back key afterwards.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
            if (editCancelListener != null) {
                editCancelListener.onEditCancel();
            }
            return false;
        }

        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnEditCancelListener(Refreshable listener) {
        editCancelListener = listener;
    }
}
