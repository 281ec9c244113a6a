/*
 * Handles any message sent to it by showing a single asterisk in the owning PasswordTextView and
 * then notifying that view's TextChangedListener, if one is set.
 */
package com.fenrovel.ui.view;

import android.os.Handler;
import android.os.Message;

final class MaskClearHandler extends Handler {
    final PasswordTextView txt;

    MaskClearHandler(PasswordTextView textView) {
        super();
        txt = textView;
    }

    public void handleMessage(Message msg) {
        // Only the shown text changes; textContent keeps the real value, so getTextContent still
        // returns it.
        txt.setText("*");
        if (txt.textChangedListener != null) {
            txt.textChangedListener.onTextChanged();
        }
    }
}
