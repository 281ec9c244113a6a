package com.fenrovel.ui.view;

/**
 * Lets the entered character show for a moment, then asks the text view's handler to mask it.
 */
final class TextApplyTask implements Runnable {
    private static final long SHOW_TIME = 500L;
    final PasswordTextView txt;

    TextApplyTask(PasswordTextView textView) {
        txt = textView;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(SHOW_TIME);
        } catch (InterruptedException e) {
            // masked at once
        }
        txt.maskHandler.sendEmptyMessage(0);
    }
}
