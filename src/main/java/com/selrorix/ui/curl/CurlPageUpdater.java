/*
 * Chooses which wallpaper id goes into each texture slot of pages 0, 1 and 2, and what tint each
 * page gets. The choice depends on whether the curl goes left, whether the store is showing,
 * first-launch state and whether the curl engine is shown. updatePage loads the textures and then
 * calls updatePageColor for the same index. setCurlState must be called before either method,
 * because both dereference curlState.
 */
package com.selrorix.ui.curl;

import android.graphics.Color;

import com.fenrovel.util.function.Function;

import app.wallpaper.EngineLoadState;
import app.wallpaper.CurlState;
import app.wallpaper.FirstLaunchUtil;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StoreState;
import app.wallpaper.CurlPageSource;

public class CurlPageUpdater {
    private CurlPageSource bitmapSource;
    private CurlState curlState;
    private Logger logger;

    public CurlPageUpdater(CurlPageSource bitmapSource) {
        super();
        this.logger = LoggerFactory.getLogger(CurlPageUpdater.class);
        this.bitmapSource = bitmapSource;
    }

    /**
     * On first launch this is "First". Otherwise it is the next wallpaper id while the store is
     * showing, else the previous one.
     */
    private String getDefaultBitmapId() {
        if(FirstLaunchUtil.isFirstLaunch()) {
            return "First";
        }

        return StoreState.isShowing() ? this.bitmapSource.getNextWallpaperId() : this.bitmapSource.getPreWallpaperId();
    }

    /**
     * While the store is showing this is the fixed store id, otherwise the next wallpaper id.
     */
    private String getStoreBitmapId() {
        return StoreState.isShowing() ? "Selrorix_Store" : this.bitmapSource.getNextWallpaperId();
    }

    /**
     * A non-null current wallpaper id is returned unchanged.
     */
    private String getCurrentBitmapId() {
        String currentId = this.bitmapSource.getCurrWallpaperId();
        if(currentId == null) {
            // A null current id is returned as null while the store is showing; otherwise it falls
            // back to "Selrorix_Store".
            if(StoreState.isShowing()) {
                return currentId;
            }

            currentId = "Selrorix_Store";
        }

        return currentId;
    }

    /**
     * 255 draws the page opaque and 0 makes it fully transparent. Outside the store, the alpha is
     * 0 while the curl engine is shown. In the store, it is 0 if either the cashslide or the
     * spotify function is enabled.
     */
    private static int getPageAlpha() {
        int alpha = !StoreState.isShowing() ? (EngineLoadState.isCurlShowEngine() ? 0 : 255) : (!Function.show_cashslide.isEnable() && !Function.show_spotify.isEnable() ? 255 : 0);
        return alpha;
    }

    public final void updatePageColor(TextureManager page, int index) {
        this.logger.info("updatePageColor index:{}", Integer.valueOf(index));
        // Slot 2 always gets the grey tint. Only slot 1 varies with index, and any index other
        // than 0 to 2 sets nothing else.
        page.setColor(Color.rgb(160, 160, 160), 2);
        switch(index) {
            case 0: {
                page.setColor(Color.argb(255, 255, 255, 255), 1);
                break;
            }
            case 1: {
                this.logger.info("updatePageColor CurlState:{} EngineUtil.isCurlShowEngine():{} SelrorixStoreUtil.isShowing():{}",
                        Integer.valueOf(this.curlState.getCurState()), Boolean.valueOf(EngineLoadState.isCurlShowEngine()),
                        Boolean.valueOf(StoreState.isShowing()));
                if(this.curlState.isCurlLeft()) {
                    this.logger.info("updatePageColor curPageColor:255");
                    page.setColor(Color.argb(255, 255, 255, 255), 1);
                }
                else {
                    int alpha = CurlPageUpdater.getPageAlpha();
                    this.logger.info("updatePageColor 1  curPageColor:{}", Integer.valueOf(alpha));
                    page.setColor(Color.argb(alpha, 255, 255, 255), 1);
                }

                this.logger.info("updatePageColor index:{} 0", Integer.valueOf(index));
                break;
            }
            case 2: {
                // This mirrors index 1: when curling left the computed alpha goes here, otherwise
                // this page is made transparent (alpha 0).
                if(this.curlState.isCurlLeft()) {
                    int alpha = CurlPageUpdater.getPageAlpha();
                    this.logger.info("updatePageColor 2 curPageColor:{}", Integer.valueOf(alpha));
                    page.setColor(Color.argb(alpha, 255, 255, 255), 1);
                    break;
                }

                this.logger.info("updatePageColor 2 curPageColor:{}", Integer.valueOf(0));
                page.setColor(Color.argb(0, 255, 255, 255), 1);
                break;
            }
        }

    }

    public final void updatePage(TextureManager page, int index, boolean reload) {
        String nextBitmapId;
        String currentBitmapId;
        this.logger.info("updatePage index:{} isCurlLeft\uff1a{} isShowStore:{}", Integer.valueOf(index),
                Boolean.valueOf(this.curlState.isCurlLeft()), Boolean.valueOf(StoreState.isShowing()));
        boolean reloadBitmap = false;
        // Textures are reloaded when the caller asks, or when cashslide is enabled and a first
        // launch is pending.
        if(reload || Function.show_cashslide.isEnable() && FirstLaunchUtil.isPending()) {
            reloadBitmap = true;
        }

        switch(index) {
            case 0: {
                String preBitmapId;
                if(this.curlState.isCurlLeft()) {
                    preBitmapId = this.getCurrentBitmapId();
                }
                else {
                    preBitmapId = this.getDefaultBitmapId();
                }

                this.logger.info("updatePage preBitmapId:{}", preBitmapId);
                // Unlike indexes 1 and 2, index 0 does not call refresh.
                page.setTexture(preBitmapId, 1, reloadBitmap);
                this.updatePageColor(page, index);
                break;
            }
            case 1: {
                // Curling left puts the default id in slot 1 and the store id in slot 4. Otherwise
                // the store id goes in slot 1 and the current id in slot 4.
                if(this.curlState.isCurlLeft()) {
                    currentBitmapId = this.getDefaultBitmapId();
                    nextBitmapId = this.getStoreBitmapId();
                }
                else {
                    currentBitmapId = this.getStoreBitmapId();
                    nextBitmapId = this.getCurrentBitmapId();
                }

                this.logger.info("updatePage currentBitmapId:{} nextBitmapId:{}", currentBitmapId, nextBitmapId);
                page.setTexture(nextBitmapId, 4, reloadBitmap);
                this.updatePageColor(page, index);
                page.setTexture(currentBitmapId, 1, reloadBitmap);
                page.refresh();
                break;
            }
            case 2: {
                if(this.curlState.isCurlLeft()) {
                    nextBitmapId = this.getStoreBitmapId();
                }
                else {
                    nextBitmapId = this.getCurrentBitmapId();
                }

                this.logger.info("updatePage nextBitmapId:{}", nextBitmapId);
                page.setTexture(nextBitmapId, 1, reloadBitmap);
                this.updatePageColor(page, index);
                page.refresh();
                break;
            }
        }
    }

    public final void setCurlState(CurlState curlState) {
        this.curlState = curlState;
    }
}
