package com.selrorix.homepage.view;

import android.view.View;

import com.selrorix.R;

/**
 * Clicks on a downloaded wallpaper item: the control icon pauses or resumes the download; the
 * image picks or unpicks the item while the list is edited and is a plain item click otherwise.
 */
final class DownloadClickListener implements View.OnClickListener {
    final DownloadWallpaperWaterfallView itemView;

    DownloadClickListener(DownloadWallpaperWaterfallView view) {
        itemView = view;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.id_download_control_icon) {
            itemView.clickDownloadControl();
        } else if (itemView.getStateObserver() != null && itemView.getStateObserver().isEditing()) {
            itemView.clickSelectIcon();
        } else {
            itemView.getOnWallpaperclickListener().onClick(itemView);
        }
    }
}
