/*
 * Runs one live wallpaper engine and hands its surface, touch, command and visibility callbacks to
 * the state object that stateFactory currently holds. The factory moves to INIT when the surface
 * is created and to NULL on destroy. pauseEngine records which wallpaper to bring back and
 * resumeEngine reloads it through the render engine. onVisibilityChanged logs show-timing
 * statistics, sets or consumes the pending refresh flag, frees preloaded resources when the
 * wallpaper is hidden, and announces the change to other modules. The static previewShown flag
 * links a preview engine to the real engine created after it in the same process.
 */
package com.fenrovel.livewallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.component.provider.IStatusProvider.PROCESS_TYPE;
import com.fenrovel.component.provider.ITimingNetworkProvider.TRIGGER_TYPE;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.livewallpaper.state.WallpaperStateFactory;
import com.fenrovel.livewallpaper.util.PendingRefreshFlag;
import com.fenrovel.planting.utils.ContextUtil;
import com.selrorix.plugin.module.tools.SystemUtils;
import com.fenrovel.planting.utils.EnumUtil.Event;
import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IActionMap;

public class FenrovelEngine extends BaseWallpaperEngine implements LiveWallpaperEngine {

    /**
     * Static, so all engines in the process share it: a preview engine sets it in onCreate, and
     * only a non-preview engine's onDestroy clears it.
     */
    private static boolean previewShown = false;
    private Rect surfaceRect;
    private float scale = 10.0f;
    final Logger logger3 = LoggerFactory.getLogger(FenrovelEngine.class);
    /**
     * Written only by the broadcast receiver registered in onCreate; while false, onTouchEvent
     * stops forwarding events to the current state.
     */
    boolean touchEnabled = true;
    private boolean portrait = true;

    private SelrorixBroadcastReceiver touchReceiver;
    WallpaperStateFactory stateFactory;
    /**
     * Set to null in onDestroy, so visibility callbacks that arrive after destruction skip the
     * refresh handling.
     */
    private PendingRefreshFlag refreshFlag;

    private Handler mainHandler;

    /**
     * Paper id seen at the previous visibility change; null until the first one, which the
     * show-timing statistics treat as the first display.
     */
    private String currentPaperId;

    /**
     * Paper id to restore in resumeEngine: null before any pause, "" when nothing needs restoring.
     */
    private String pausedPaperId;

    FenrovelEngine(WallpaperService wallpaperService) {
        super(wallpaperService);
        logger3.debug("FenrovelEngine Constructor,init");

        this.mainHandler = new Handler(Looper.getMainLooper());
        this.scale = wallpaperService.getResources().getDisplayMetrics().densityDpi / 120.0f * scale;
        this.refreshFlag = new PendingRefreshFlag();
        this.stateFactory = new WallpaperStateFactory(this);
    }

    /**
     * Gives state objects a way to reach the base class's own onCommand, because this class's
     * onCommand override always delegates to the state.
     */
    final Bundle dispatchCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
        return super.onCommand(action, x, y, z, extras, resultRequested);
    }

    @Override
    public final boolean isPortrait() {
        return this.portrait;
    }

    @Override
    public final void pauseEngine() {
        this.logger3.info("onPause hash:{} WallpaperEngineHash:{} hold:{}", hashCode(), ProviderRegistry.getWallpaper().getEngine().hashCode(), getSurfaceHolder());
        // A real engine restores the configured wallpaper, but a preview restores whatever the
        // render engine is showing at the moment.
        this.pausedPaperId = WallpaperSetting.getWallpaper();

        if (this.isPreview()) {
            this.pausedPaperId = ProviderRegistry.getRenderEngine().getCurrentShownPaperId();
        }

        int wallpaperResourceID = ProviderRegistry.getStatus().getPaperId();
        this.logger3.debug("onPause wallpaperResourceID = {}", wallpaperResourceID);
        // If the id reported by the status provider matches, nothing is restored. For example,
        // with a status id of 42 and a recorded "42", the field becomes "" and resumeEngine loads
        // nothing.
        if (Integer.toString(wallpaperResourceID).equals(this.pausedPaperId)) {
            this.pausedPaperId = "";
        }

        super.pauseEngine();
        this.logger3.info("onPause [end] pausePaperId:{}", this.pausedPaperId);
    }

    @Override
    public final void resumeEngine() {
        this.logger3.info("onResume hash:{} WallpaperEngineHash:{} hold:{}", hashCode(), ProviderRegistry.getWallpaper().getEngine().hashCode(), getSurfaceHolder());
        if (Function.wallpaper_preview.isEnable()) {
            String pausePaperId = this.pausedPaperId;
            this.logger3.info("onResume  returnWallpaperToPause pausePaperId:{} WallpaperSetting.getWallpaper():{}", pausePaperId, WallpaperSetting.getWallpaper());
            // A reload happens only when the recorded id differs from what the render engine shows
            // now. A preview reloads any non-empty id, while a real engine reloads only if the id
            // is still the configured wallpaper.
            if (pausePaperId != null && !pausePaperId.equals(ProviderRegistry.getRenderEngine().getCurrentShownPaperId())) {
                if (this.isPreview()) {
                    this.logger3.debug("onResume isPreview return to paperId = {}", pausePaperId);
                    if (!"".equals(pausePaperId)) {
                        ProviderRegistry.getRenderEngine().loadWallpaper(pausePaperId);
                    }
                } else if (pausePaperId.equals(WallpaperSetting.getWallpaper())) {
                    this.logger3.debug("onResume notPreview return to paperId = {}", pausePaperId);
                    ProviderRegistry.getRenderEngine().loadWallpaper(pausePaperId);
                }
            }
        }
        super.resumeEngine();
    }

    public final void setFlashLoadCompleted() {
        this.mainHandler.post(new Runnable(){
            private final boolean flashLoadCompleted = false;

            @Override
            public final void run() {
                logger3.debug("setFlashLoadCompleted={},mCurrentWallpaperState={}", this.flashLoadCompleted, stateFactory.getState());
                if (this.flashLoadCompleted) {
                    stateFactory.getState().renderEngineReady();
                }
            }
        });
    }

    @Override
    public final void loadCurrentWallpaper() {
        ProviderRegistry.getRenderEngine().loadWallpaper(WallpaperSetting.getWallpaper());
    }

    @Override
    public boolean isPreview() {
        boolean preview = false;
        // The platform call is wrapped so that any Throwable is logged and counts as not a
        // preview, letting lifecycle code branch without its own error handling.
        try {
            preview = super.isPreview();
        } catch (Throwable e) {
            logger3.error("", e);
        }
        return preview;
    }

    @Override
    public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
        // Command handling depends entirely on the current wallpaper state, and a state can fall
        // back to the default through dispatchCommand.
        return stateFactory.getState().onCommand(action, x, y, z, extras, resultRequested);
    }

    @Override
    public void onCreate(SurfaceHolder surfaceHolder) {
        logger3.info("onCreate");
        if (Function.wallpaper_preview.isEnable()) {
            logger3.info("wallpaper_preview resetData");
            // Runs before super.onCreate, so the render engine starts without data held from an
            // earlier engine.
            ProviderRegistry.getRenderEngine().resetData();
        }
        super.onCreate(surfaceHolder);
        setTouchEventsEnabled(true);

        logger3.debug("calculateOrientation");
        // Orientation is fixed once here: with no surfaceRect, the screen size from the status
        // provider decides, and equal width and height count as landscape.
        int mTempWidth = this.surfaceRect == null ? ProviderRegistry.getStatus().getScreenWidth() : this.surfaceRect.width();
        int mTempHeight = this.surfaceRect == null ? ProviderRegistry.getStatus().getScreenHeight() : this.surfaceRect.height();
        this.portrait = mTempWidth < mTempHeight;

        this.touchReceiver = new SelrorixBroadcastReceiver() {
            @Override
            public final void onReceiveIntent(Context context, Intent intent) {
                // A broadcast without the extra re-enables touch, because the default is true.
                boolean booleanExtra = intent.getBooleanExtra("handle_touch_event", true);
                FenrovelEngine.this.touchEnabled = booleanExtra;
            }
        };
        Context context = ProviderRegistry.getContext();
        IntentFilter intentFilter = new IntentFilter("com.selrorix.suspend.HANDLETOUCH");
        intentFilter.addCategory("android.intent.category.DEFAULT");
        // Registered on the provider context, not the service; onDestroy unregisters this same
        // receiver.
        context.registerReceiver(this.touchReceiver, intentFilter);
        if (isPreview()) {
            previewShown = true;
        }

        if (!isPreview()) {
            ProviderRegistry.getIsolate().startModule();
        }

        // A real engine in the wallpaper process that follows a preview counts as a wallpaper
        // load. It logs the id and reloads the lock screen unless the lock screen is independent.
        // Every other case starts the lock screen module.
        if (previewShown && !isPreview() && ProviderRegistry.getStatus().getProcessType() == PROCESS_TYPE.wallpaper) {
            IUaMap builder = UaTracker.creatUaMap();
            builder.append("id", WallpaperSetting.getWallpaper());
            UaTracker.log(UaEvent.load_wallpaper, builder);
            if (!Function.lock_screen_and_wallpaper_independent.isEnable()) {
                ProviderRegistry.getLockscreen().reloadLockscreen();
            }
            this.logger3.info("send broadcast action.com.selrorix.lock.screen.global.setting");
        } else {
            ProviderRegistry.getLockscreen().startModule();
        }
    }

    @Override
    public void onDestroy() {
        logger3.debug("onDestroy engine,isPreview:" + isPreview() + " this:" + hashCode());

        // Cleared first so that visibility callbacks arriving during teardown ignore the refresh
        // flag.
        this.refreshFlag = null;
        try {
            // Only a real engine resets the shared preview marker and restarts both modules. A
            // failure there is logged, so the state reset and the unregister still run.
            if (!isPreview()) {
                previewShown = false;
                try {
                    ProviderRegistry.getLockscreen().startModule();
                    ProviderRegistry.getIsolate().startModule();
                } catch (Throwable th) {
                    logger3.error("", th);
                }
            }

            // Switching the state to NULL stops later commands, touches and visibility changes
            // from reaching the old state. The outer catch makes sure super.onDestroy always runs.
            this.stateFactory.setState(WallpaperStateFactory.WallpaperStateType.NULL);
            ProviderRegistry.getContext().unregisterReceiver(this.touchReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onOffsetsChanged(float f1, float f2, float f3, float f4, int i1, int i2) {

        logger3.debug("xOffset:" + f1 + " yOffset:" + f2 + " xOffsetStep:" + f3 + " yoffsetstep:" + f4);

        // Only the horizontal offset and its step reach the wallpaper provider; vertical values go
        // only to the base class.
        ProviderRegistry.getWallpaper().getProvider().setXOffset(f1);
        ProviderRegistry.getWallpaper().getProvider().setXOffsetStep(f3);

        super.onOffsetsChanged(f1, f2, f3, f4, i1, i2);
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        super.onSurfaceChanged(surfaceHolder, format, width, height);
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
        logger3.debug("onSurfaceCreated this:{},isPreview={}", hashCode(), isPreview());
        super.onSurfaceCreated(surfaceHolder);
        // The state is set after super has run, so the INIT state sees a created surface.
        stateFactory.setState(WallpaperStateFactory.WallpaperStateType.INIT);
        logger3.debug("onSurfaceCreated w={},h={},", getDesiredMinimumWidth(), getDesiredMinimumHeight());
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder surfaceHolder) {

        logger3.debug("onSurfaceDestroyed this:{}.isPreview={}", hashCode(), isPreview());
        super.onSurfaceDestroyed(surfaceHolder);
    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
        // The base class always receives the event; the state receives it only when touch is
        // enabled and the event is not null.
        super.onTouchEvent(motionEvent);
        this.logger3.debug("onTouchEvent()={}||{}||{}||{}||{}", motionEvent, stateFactory.getState(), (Boolean) isVisible(), (Boolean) this.touchEnabled);
        if (this.touchEnabled && motionEvent != null) {
            stateFactory.getState().onTouchEvent(motionEvent);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        logger3.debug("onVisibilityChanged visible:" + visible + " this:" + hashCode() + " isPreview:" + isPreview() + ",currentWallpaperState:" + stateFactory.getState() + ",wallpaperEngine:" + ProviderRegistry.getWallpaper().getEngine());

        logger3.debug("WallpaperEngine onVisibilityChanged currentPaperId={}, paperId={}, processId={}, isShowPaper={}", currentPaperId, WallpaperSetting.getWallpaper(), ProviderRegistry.getStatus().getPid(), SystemUtils.isCurrentWallpaper(ProviderRegistry.getContext()));
        String paperId = WallpaperSetting.getWallpaper();

        logger3.debug("registWallpaperUpdate wallpaperID={}", paperId);
        // Show-timing statistics run only when that product flag is off. A first visible call on
        // the current wallpaper starts a timing for the configured id. A later visible call with a
        // different id ends the previous id's timing and starts one for the new id.
        if (!Product.vivo.isEnable()) {
            if (visible && SystemUtils.isCurrentWallpaper(ProviderRegistry.getContext()) && currentPaperId == null) {
                IUaMap uaMap = UaTracker.creatUaMap();
                if (currentPaperId != null) {
                    uaMap.append("id", currentPaperId);
                    UaTracker.logEndTime(UaEvent.wallpaper_show_timing, uaMap);
                } else {
                    logger3.debug("registWallpaperUpdate currentPaperId==null");
                    uaMap.append("id", paperId);
                    UaTracker.log(UaEvent.wallpaper_show_timing, uaMap, true);
                }
            } else if (visible && currentPaperId != null && WallpaperSetting.getWallpaper() != currentPaperId) {
                logger3.debug("registWallpaperUpdate currentPaperId!=null");
                IUaMap sendUaMap = UaTracker.creatUaMap();
                sendUaMap.append("id", currentPaperId);
                UaTracker.logEndTime(UaEvent.wallpaper_show_timing, sendUaMap);

                IUaMap receiveUaMap = UaTracker.creatUaMap();
                receiveUaMap.append("id", paperId);
                UaTracker.log(UaEvent.wallpaper_show_timing, receiveUaMap, true);
            }
        }

        if (visible) {
            // A visible preview that is not the current system wallpaper raises the pending
            // refresh flag. A visible real engine consumes it, so a change seen in preview is
            // applied once the real wallpaper appears.
            if (this.refreshFlag != null) {
                if (isPreview()) {
                    PendingRefreshFlag pendingRefreshFlag = this.refreshFlag;
                    Context context = ProviderRegistry.getContext();
                    if (!SystemUtils.isCurrentWallpaper(context)) {
                        pendingRefreshFlag.setFlag(true);
                    }
                } else {
                    this.refreshFlag.consumeFlag();
                }
            }
        } else {
            // Hiding the wallpaper always frees the preloaded resources, whatever the preview
            // state.
            ProviderRegistry.getStatus().clearPreloadedResources();
        }

        this.logger3.info("onVisibilityChanged FenrovelLiveWallpaper.mWallpaperEngine:{},this:{}", ProviderRegistry.getWallpaper().getEngine(), this);

        logger3.debug("[notifyLockScreen] [onvisibility] [visible:{}] [lockscreen:{}]", visible, ContextUtil.isScreenLocked());

        // Other modules get visibility and preview as 1/0 integers. A failure to send is printed
        // and does not stop the state update below it.
        try {
            IActionMap actionMap = ActionCreator.createActionMap();
            actionMap.setEvent(Event.wallpaper.name());
            actionMap.setAction("visibilityChanged");
            actionMap.put("visibility", ActionCreator.createIntegerAction(visible ? 1 : 0));
            actionMap.put("isPreview", ActionCreator.createIntegerAction(isPreview() ? 1 : 0));
            ProviderRegistry.getCross().sendAction(actionMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        stateFactory.getState().onVisibilityChanged(visible);
        // The timed network operation is triggered only for a visible real wallpaper while the
        // network is available.
        if (visible && !isPreview() && ProviderRegistry.getStatus().isNetworkAvailable()) {
            ProviderRegistry.getTimingNetwork().triggerOperatingStart(ProviderRegistry.getContext(), TRIGGER_TYPE.USER_OPERATION);
        }

        // Updated last, so every check above compares against the id from the previous call.
        currentPaperId = paperId;
    }

}
