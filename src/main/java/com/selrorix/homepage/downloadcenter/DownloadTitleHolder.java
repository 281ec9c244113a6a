/*
 * Keeps the title view and the pause-all view of one download-list header.
 */
package com.selrorix.homepage.downloadcenter;

import android.widget.TextView;

public final class DownloadTitleHolder {
    
    TextView titleView;
    TextView pauseAllView;
}
