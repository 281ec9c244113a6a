/*
 * Loading state, entered whenever the wallpaper must be (re)initialised. start launches a one-off
 * background HandlerThread that waits for the preview background and loads the preview wallpaper,
 * a product-flag wallpaper or the current one. It then waits for the surface and the sdcard and
 * does resource setup. Whatever happens, its finally block quits that thread and posts
 * changeToShowingState to the main thread, which picks SHOWING or PAUSE by visibility.
 * renderEngineReady takes that same exit directly. initRunning and initLock keep runs from
 * overlapping, and the static ownWallpaperShownNow carries between instances whether this
 * package's wallpaper was the system's current one.
 */
package com.fenrovel.livewallpaper.state;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.component.perference.PetSysStatusPreference;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.SprintFloatingProvider;
import com.fenrovel.livewallpaper.LiveWallpaperEngine;
import com.fenrovel.livewallpaper.state.WallpaperStateFactory.WallpaperStateType;
import com.fenrovel.planting.utils.ContextUtil;
import com.selrorix.plugin.module.tools.SystemUtils;
import com.fenrovel.planting.utils.ResourceDbLoader;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;

class InitWallpaperState extends BaseWallpaperState {
    /**
     * The field is static, so every instance shares it. It is set after each load and read by the
     * next run's product-flag branch.
     */
    static boolean ownWallpaperShownNow = false;
    Logger logger = null;
    /**
     * Set on the first pass of waitForSdcard's loop so that later passes sleep, and cleared when
     * that wait ends.
     */
    private boolean sdcardLoading = false;
    /**
     * Serialises the load section of the init runnable across runs.
     */
    Object initLock = new Object();
    /**
     * Set false by start and true by renderEngineReady. Only the log line in changeToShowingState
     * reads it.
     */
    private boolean engineReady = false;
    /**
     * Checked and set at the top of the init runnable, so a run that starts while another is
     * active returns at once. Every other exit path clears it.
     */
    boolean initRunning = false;
    /**
     * Main-thread handler that posts changeToShowingState back once the background init ends.
     */
    Handler mainHandler;

    InitWallpaperState(LiveWallpaperEngine engine, WallpaperStateFactory factory) {
        super(engine, factory);
        this.logger = LoggerFactory.getLogger(InitWallpaperState.class);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Polls in 100 ms steps while the preview function is on, this engine is in preview, and
     * either the product flag tested here is on or the preview id is still empty. The budget is
     * 1000 ms under that flag and 3000 ms otherwise, so at most 10 or 30 sleeps. An interrupted
     * sleep is logged, but the budget was already reduced, so the loop still ends.
     */
    final void waitForBackgroundShown() {
        int i;
        if (Product.lenovo.isEnable()) {
            i = 1000;
        } else {
            i = 3000;
        }
        while (Function.wallpaper_preview.isEnable() && ((Product.lenovo.isEnable()
                || TextUtils.isEmpty(ProviderRegistry.getWallpaper().getPreviewId()))
                && getEngine().isPreview() && i > 0)) {
            i -= 100;
            try {
                Thread.sleep(100);
                this.logger.info("mBackground not Shown ,sleep 100ms");
            } catch (InterruptedException e) {
                this.logger.error("", e);
            }
        }
    }

    /**
     * Waits up to 20 × 100 ms = 2 s for the surface holder to finish creating and reports whether
     * it has. Interrupted sleeps still count down.
     */
    final boolean waitForSurface() {
        for (int i = 20; getEngine().getSurfaceHolder().isCreating() && i > 0; i--) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                this.logger.error("", e);
            }
        }
        return !getEngine().getSurfaceHolder().isCreating();
    }

    /**
     * The budget is 120000 ms, taken 1000 ms per sleep, so at most 120 sleeps. The last two
     * clauses together hold exactly when the sdcard is not mounted. Waiting happens only with the
     * preview function off and the package first installed on the sdcard.
     */
    final boolean waitForSdcard() {
        int i = 120000;
        while (!Function.wallpaper_preview.isEnable() && i > 0 &&
                PetSysStatusPreference.getInstance().isFirstInstalledInSdcard() && (!ProviderRegistry.getStatus().isSdcardMounted() ||
                i >= 100000) && !ProviderRegistry.getStatus().isSdcardMounted()) {
            this.logger.debug("Installed in sdcard but sdcard not prepared");
            // The first pass only marks loading, without sleeping. Every later pass sleeps 1 s.
            if (this.sdcardLoading) {
                this.logger.debug("sdcard already loading ,sleep");
                try {
                    Thread.sleep(1000);
                    // The budget is reduced only after an uninterrupted sleep, so interrupts
                    // lengthen the wait.
                    i -= 1000;
                } catch (InterruptedException e) {
                    this.logger.error("", e);
                }
            } else {
                this.sdcardLoading = true;
            }
        }
        // i reaches exactly 0 only after the full 120 s, because it starts at 120000 and drops by
        // 1000 each time.
        if (i == 0) {
            this.logger.debug("timeout and sdcard is ready:" + ProviderRegistry.getStatus().isSdcardMounted());
        } else {
            this.logger.debug("sdcard mount is ready:" + ProviderRegistry.getStatus().isSdcardMounted());
        }
        this.sdcardLoading = false;
        return ProviderRegistry.getStatus().isSdcardMounted();
    }

    /**
     * With the preview function off, visibility is read from the registry's current engine; with
     * it on, from this state's own engine. Either way a visible engine gives SHOWING and a hidden
     * one gives PAUSE.
     */
    final void changeToShowingState() {
        this.logger.debug("changeToShowingState()={},{},{},{},{}", Boolean.valueOf(this.engineReady), Integer.valueOf(0), Boolean.valueOf(getEngine()
                .isPreview()), getEngine(), ProviderRegistry.getWallpaper().getEngine());
        if (!Function.wallpaper_preview.isEnable()) {
            if (ProviderRegistry.getWallpaper().getEngine().getWallpaperEngine().isVisible()) {
                getFactory().setState(WallpaperStateType.SHOWING);
                return;
            } else {
                getFactory().setState(WallpaperStateType.PAUSE);
                return;
            }
        }
        if (getEngine().isVisible()) {
            getFactory().setState(WallpaperStateType.SHOWING);
        } else {
            getFactory().setState(WallpaperStateType.PAUSE);
        }
    }

    @Override
    public final Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
        return null;
    }

    @Override
    public final void onTouchEvent(MotionEvent motionEvent) {
        this.logger.debug("onTouchEvent()");
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
    }

    @Override
    public final void start() {
        super.start();
        this.logger.debug("start()");
        this.engineReady = false;
        // A fresh thread is made on each start. Its looper is quit in the finally block, so each
        // thread serves one run.
        HandlerThread handlerThread = new HandlerThread("InitWallpaperState");
        handlerThread.start();
        final Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Even this early return passes through finally, so the looper still quits and
                    // changeToShowingState is still posted.
                    if (initRunning) {
                        logger.info("init runnable is running,return");
                        return;
                    }
                    initRunning = true;
                    logger.debug("init");
                    // Only the load happens under initLock. The surface and sdcard waits after it
                    // run outside the lock.
                    synchronized (initLock) {
                        logger.debug("this hashcode:" + InitWallpaperState.this.hashCode());
                        waitForBackgroundShown();
                        // Loading is skipped unless the registry's current engine is this state's
                        // engine.
                        if (ProviderRegistry.getWallpaper().getEngine() == getEngine()) {
                            String previewId = ProviderRegistry.getWallpaper().getPreviewId();
                            logger.debug("previewId = {}", previewId);
                            // Preview path: the preview id goes to the render engine, then the
                            // registry's id is cleared so a later run falls through to the other
                            // branches.
                            if (getEngine().isPreview() && Function.wallpaper_preview.isEnable() && !TextUtils.isEmpty(previewId)) {
                                ProviderRegistry.getRenderEngine().setPreviewWallpaper(previewId, false);
                                logger.debug("initRunnable_preview_id={}", previewId);
                                ProviderRegistry.getWallpaper().setPreviewId("");
                            } else if (Product.vivo.isEnable()) {
                                if (ownWallpaperShownNow) {
                                    logger.debug("initRunnable_currentWallpaper={}", WallpaperSetting.getWallpaper());
                                } else {
                                    logger.debug("initRunnable_preview_id={}", previewId);
                                    ProviderRegistry.getRenderEngine().loadWallpaper(previewId);
                                    WallpaperSetting.setNextLockscreen(previewId);
                                    logger.info("isSelroRixWallpaperShownNow is false");
                                }
                            } else {
                                // Default path: the engine loads the current wallpaper, then the
                                // floating provider is told the wallpaper has been initialised.
                                logger.debug("initRunnable_currentWallpaper={}", WallpaperSetting.getWallpaper());
                                getEngine().loadCurrentWallpaper();
                                SprintFloatingProvider sprintFloating = ProviderRegistry.getSprintFloating();
                                WallpaperSetting.getWallpaper();
                                sprintFloating.onWallpaperInit();
                            }
                            // Recorded after every load, including the first, for the next run's
                            // product-flag branch.
                            ownWallpaperShownNow = SystemUtils.isCurrentWallpaper(ProviderRegistry.getContext());
                        }
                    }
                    logger.debug("init,over");
                    logger.debug("initRunnable_start()");
                    // Reached even when the engine check above skipped loading.
                    getEngine().setFlashLoadCompleted();
                    ProviderRegistry.getWallpaper().resetPaperUpdated();
                    // Start time for the elapsed-millisecond figures in the log lines below.
                    long currentTimeMillis = System.currentTimeMillis();
                    if (waitForSurface()) {
                        // This call blocks for up to 120 s when the package sits on an unmounted
                        // sdcard.
                        waitForSdcard();
                        try {
                            logger.debug("initRunnable 4 db init=" + (System.currentTimeMillis() - currentTimeMillis));
                            // With the preview function on, this step records the wallpaper in
                            // user preferences; otherwise it clears local resources. An exception
                            // here is logged and does not stop the state change.
                            if (Function.wallpaper_preview.isEnable()) {
                                UserInfoPreferences.getInstance().recordWallpaperSoft();
                            } else {
                                ResourceDbLoader.clearLocalResources();
                            }
                            logger.debug("initRunnable 5 firtRunCopy=" + (System.currentTimeMillis() - currentTimeMillis));
                        } catch (Exception e) {
                            logger.error("", e);
                        }
                        // Reset on every path that ran the init, so later runs can load again.
                        initRunning = false;
                        logger.debug("initRunnable 6 init()=" + (System.currentTimeMillis() - currentTimeMillis));
                        return;
                    }
                    // The surface was still creating after 2 s. The resource steps are skipped,
                    // but finally still moves the state on.
                    logger.error("surface not created,return");
                    initRunning = false;
                } catch (Throwable th) {
                    logger.error("", th);
                    initRunning = false;
                } finally {
                    // Quitting the looper ends this run's HandlerThread. The state change is
                    // posted, so it runs on the main thread after this runnable.
                    handler.getLooper().quit();
                    mainHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            changeToShowingState();
                        }
                    });
                }
            }
        });
    }

    @Override
    public final void renderEngineReady() {
        this.logger.debug("renderEngineReady()");
        this.engineReady = true;
        changeToShowingState();
    }
}
