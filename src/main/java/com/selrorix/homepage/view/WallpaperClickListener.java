package com.selrorix.homepage.view;

import android.view.View;

import com.fenrovel.component.stat.UaTracker;

/**
 * Click on a waterfall item: logs the screen's event and hands the item to the item's wallpaper
 * listener.
 */
final class WallpaperClickListener implements View.OnClickListener {
    final ListItemWaterfallView itemView;

    WallpaperClickListener(ListItemWaterfallView view) {
        itemView = view;
    }

    @Override
    public final void onClick(View v) {
        if (itemView.uaEventGetter != null) {
            UaTracker.log(itemView.uaEventGetter.getWallpaperClickUaEvent(), null);
        }
        if (itemView.wallpaperClickListener != null) {
            itemView.wallpaperClickListener.onWallpaperClick(itemView);
        }
    }
}
