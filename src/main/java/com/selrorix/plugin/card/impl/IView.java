/*
 * View-based card content: getView yields the Android View to show, and pauseModule and
 * resumeModule bracket its activity.
 */
package com.selrorix.plugin.card.impl;

import android.view.View;

public interface IView {
    /**
     * Display state codes, numbered 1 to 4.
     */
    public static final int START_SHOW_CORNER_STATE = 1;
    public static final int WHOLE_SHOW_STATE = 2;
    public static final int START_ROLLED_CORNER_STATE = 3;
    public static final int WHOLE_ROLLED_STATE = 4;

    public View getView();

    public void pauseModule();

    public void pauseModule(boolean full);

    public void resumeModule();
}
