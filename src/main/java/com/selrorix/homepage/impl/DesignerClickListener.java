package com.selrorix.homepage.impl;

import android.view.View;

/**
 * Told when the designer part of a wallpaper item is clicked; the item's tag holds its position.
 */
public interface DesignerClickListener {
    void onDesignerClick(View view);
}
