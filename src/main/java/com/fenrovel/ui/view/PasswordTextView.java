/*
 * Text view for password entry that keeps the real text in textContent while MaskClearHandler can
 * later replace the shown text with an asterisk and notify the registered TextChangedListener.
 */
package com.fenrovel.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class PasswordTextView extends TextView {

    private final String maskString = "*";
    String textContent = "";
    Handler maskHandler;
    TextChangedListener textChangedListener;

    public PasswordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default Handler constructor binds to the looper of the thread running this
        // constructor, so masking messages are handled on that thread.
        maskHandler = new MaskClearHandler(this);
    }

    public String getTextContent() {
        return textContent;
    }

    public void setOnTextChangedListener(TextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
        if (!TextUtils.isEmpty(textContent)) {
            setText(textContent);
            // The real text is shown first, and each non-empty call starts a new thread for the
            // task, which receives this view.
            new Thread(new TextApplyTask(this)).start();
        } else {
            // Empty or null input clears the display and starts no thread; textContent still holds
            // the value that was passed in.
            setText("");
        }
    }
}
