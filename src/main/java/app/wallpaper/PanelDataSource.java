/*
 * Forwards bitmap requests to the panel's current dataSource, read on each call, so it follows
 * later setDataSource calls and answers null or false when none is set.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.fenrovel.component.provider.impl.BitmapProvider;

final class PanelDataSource implements BitmapProvider {
    final ControlPanel panel;

    PanelDataSource(ControlPanel controlPanel) {
        panel = controlPanel;
    }

    /**
     * Besides returning the bitmap, sets it as background of the edit page and the folder overlay;
     * the source's getBitmap is called once for each of these uses.
     */
    @Override
    public final Bitmap getBitmap() {
        if (panel.dataSource != null) {
            panel.pageController.setBackground(panel.dataSource.getBitmap());
            panel.folderList.setBackgroundDrawable(new BitmapDrawable(panel.dataSource.getBitmap()));
            return panel.dataSource.getBitmap();
        }
        return null;
    }

    @Override
    public final Bitmap getBitmap(int i, int i1) {
        return panel.dataSource != null ? panel.dataSource.getBitmap(i, i1) : null;
    }

    @Override
    public final boolean hasBitmap() {
        return panel.dataSource != null ? panel.dataSource.hasBitmap() : false;
    }
}
