/*
 * Supplies wallpaper ids to the curl view by reading them from the float window view it wraps. The
 * current and next pages both return that view's currentWallpaperId, read fresh on each call, so
 * changing the field changes the next page fetched. The previous page always has no id.
 */
package com.selrorix.ui.curl.isolate;

import app.wallpaper.CurlPageSource;

public final class CurlBitmapProvider implements CurlPageSource {
    final CurlFloatWindowView view;

    public CurlBitmapProvider(final CurlFloatWindowView curlFloatWindowView) {
        view = curlFloatWindowView;
    }

    @Override
    public final String getCurrWallpaperId() {
        this.view.logger.debug("======================= CurlFloatWindowView getCurrBitamp ");
        return this.view.currentWallpaperId;
    }

    @Override
    public final String getNextWallpaperId() {
        this.view.logger.debug("======================= CurlFloatWindowView getNextBitamp ");
        return this.view.currentWallpaperId;
    }

    @Override
    public final String getPreWallpaperId() {
        this.view.logger.debug("======================= CurlFloatWindowView getPreBitamp ");
        return null;
    }
}
