package com.selrorix.homepage.view;

import android.view.View;

/**
 * Click on a liked wallpaper's image: while the list is edited it picks or unpicks the item,
 * otherwise it is a plain item click.
 */
final class LikedClickListener implements View.OnClickListener {
    final LikedWallpaperWaterfallItemView itemView;

    LikedClickListener(LikedWallpaperWaterfallItemView view) {
        itemView = view;
    }

    @Override
    public final void onClick(View v) {
        if (itemView.getStateObserver() != null && itemView.getStateObserver().isEditing()) {
            itemView.clickSelectIcon();
        } else {
            itemView.getOnWallpaperclickListener().onClick(itemView);
        }
    }
}
