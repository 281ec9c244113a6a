/*
 * State for a hidden wallpaper. Becoming visible decides between resuming and reloading. After
 * briefly waiting for the render engine to report a shown paper id, it goes back to SHOWING when
 * the paper is not marked updated and the shown id still matches the expected one. Otherwise it
 * clears the updated mark and goes to INIT, which starts a fresh load. Becoming hidden only logs.
 */
package com.fenrovel.livewallpaper.state;

import android.os.Bundle;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.livewallpaper.LiveWallpaperEngine;
import com.fenrovel.livewallpaper.state.WallpaperStateFactory.WallpaperStateType;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.WallpaperSetting;

class PauseWallpaperState extends BaseWallpaperState {
    private Logger logger = LoggerFactory.getLogger(PauseWallpaperState.class);

    PauseWallpaperState(LiveWallpaperEngine engine, WallpaperStateFactory wallpaperStateFactory) {
        super(engine, wallpaperStateFactory);
    }

    /**
     * Polls up to 5 × 100 ms = 500 ms for the shown paper id to become non-empty, and only with
     * the preview function on. It returns whether or not an id appeared.
     */
    private void waitForShownPaperId() {
        int i = 500;
        while (Function.wallpaper_preview.isEnable() && StringUtils.isEmpty(ProviderRegistry.getRenderEngine()
                .getCurrentShownPaperId()) && i > 0) {
            this.logger.info("mCurrentShownPaperId is empty,sleep 100ms");
            i -= 100;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                this.logger.error("", e);
            }
        }
    }

    @Override
    public final Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
        return null;
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        if (visible) {
            this.logger.debug("FenrovelEngine.this:" + getEngine().hashCode());
            this.logger.debug("onVisibilityChanged mCurrentShownPaperId={}\uff0c{}", ProviderRegistry.getRenderEngine()
                    .getCurrentShownPaperId());
            waitForShownPaperId();
            if (!ProviderRegistry.getWallpaper().isPaperUpdated()) {
                boolean wallpaperChanged;
                String shownPaperId = ProviderRegistry.getRenderEngine().getCurrentShownPaperId();
                String wallpaper = WallpaperSetting.getWallpaper();
                // With the preview function on and outside preview, a stored wallpaper that
                // differs from the shown id counts as changed, and a null stored wallpaper always
                // does.
                wallpaperChanged = Function.wallpaper_preview.isEnable() && !getEngine().isPreview() && (wallpaper == null || !wallpaper.equals
                        (shownPaperId));
                // In preview, the registry's preview id is compared with the shown id instead. For
                // example, preview id "b" with shown id "a" leads to INIT.
                if (!wallpaperChanged && !(Function.wallpaper_preview.isEnable() && getEngine().isPreview()
                        && !ProviderRegistry.getWallpaper().getPreviewId().equals(ProviderRegistry.getRenderEngine().getCurrentShownPaperId()))) {
                    getFactory().setState(WallpaperStateType.SHOWING);
                    return;
                }
            }
            this.logger.debug("mHasInited:false or mLiveWallPaperChanged  or (isPreview() != mPreWallpaperModeIsPreview,init it");
            // Reached when the paper is marked updated or either id check fails. The mark is
            // cleared before INIT, so it alone does not send the next visibility check back here.
            ProviderRegistry.getWallpaper().resetPaperUpdated();
            this.logger.debug("initRunnable start by onVisibilityChanged");
            getFactory().setState(WallpaperStateType.INIT);
        } else {
            this.logger.debug("visiable=false");
        }
    }
}
