package com.selrorix.homepage.view;

import com.fenrovel.component.stat.UaEvent;

/**
 * Gives a wallpaper list's items the events to log when a wallpaper or its designer is clicked,
 * which differ by the screen that shows the list.
 */
public interface UaEventProvider {
    UaEvent getWallpaperClickUaEvent();

    UaEvent getDesignerClickUaEvent();
}
