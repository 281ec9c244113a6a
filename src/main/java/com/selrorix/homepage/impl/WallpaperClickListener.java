package com.selrorix.homepage.impl;

import android.view.View;

/**
 * Told when a wallpaper item is clicked; the item's tag holds its position.
 */
public interface WallpaperClickListener {
    void onWallpaperClick(View view);
}
