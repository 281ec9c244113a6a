/*
 * Provides the wallpaper module: it builds the engine, tracks the wallpaper ids in use, and serves
 * other processes through a binder. Clients register binders by name through bindCallback, and
 * getAction, checkLockScreenShow and the showCard callback send action maps to them by that name.
 * onCreate must run before createEngine, because it builds the offset provider that the new engine
 * is attached to. onDestroy schedules a delayed process kill that a later onCreate cancels by
 * clearing the destroyed flag. onConfirmCurrentPaperId stores a new id for the next wallpaper or
 * theme and replays the engine's visibility callback.
 */
package com.fenrovel.livewallpaper;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PluginDelegate;
import app.wallpaper.WallpaperClient;
import app.wallpaper.WallpaperClientStub;
import app.wallpaper.WallpaperServiceStub;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.IStatusProvider.PROCESS_TYPE;
import com.fenrovel.component.provider.IUIProvider;
import com.fenrovel.component.provider.WallpaperProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.ActionFactory;
import com.fenrovel.component.provider.impl.EngineHolder;
import com.fenrovel.component.provider.impl.WallpaperEngineListener;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.EnumUtil.Event;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.R;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.plugin.card.impl.action.IBooleanAction;
import com.selrorix.plugin.module.tools.FenrovelException;

import java.util.HashMap;
import java.util.Map;

public class LiveWallpaperService extends AbstractModuleProvider implements WallpaperProvider {
    Logger logger = LoggerFactory.getLogger(LiveWallpaperService.class);
    /**
     * Non-null only between a showCard call and the following hideCard; it forwards actions to the
     * client named in showCard.
     */
    ActionFactory callback;
    /**
     * Maps a client name to the WallpaperClient built from its binder; registering a name again
     * replaces the old client.
     */
    Map clients = new HashMap();
    private EngineHolder engine;
    private WallpaperEngineListener provider;
    private PluginDelegate actionHandler = new WallpaperActivity();
    private PluginDelegate notifyHandler = new WallpaperSetPreviewActivity();

    /**
     * Shared by every showToast call and reset at the start of each one; the repeat loop stops
     * once the cancel task sets it.
     */
    boolean toastCancelled = false;

    /**
     * Set in onDestroy and cleared in onCreate; the delayed kill task reads it to see whether the
     * module came back within the delay.
     */
    boolean destroyed = false;

    /**
     * Set when onConfirmCurrentPaperId accepts a new id, and kept until resetPaperUpdated is
     * called.
     */
    private boolean paperUpdated = false;

    private String currentPaperId = "";

    private String previewId = "";

    /**
     * The class of the wallpaper service, which the system reports for the live wallpaper shown.
     */
    private String wallpaperName = getServiceClassName();

    @Override
    public final WallpaperService.Engine createEngine(WallpaperService wallpaperService) {
        // Needs provider to be already built by onCreate. The engine is attached to it before
        // being returned, so offset updates have a target from the first callback.
        this.engine = new FenrovelEngine(wallpaperService);
        this.provider.attachEngine(this.engine.getWallpaperEngine());
        return this.engine.getWallpaperEngine();
    }

    public final IAction getAction(String key, IActionMap map) throws RemoteException {
        // An empty or null key is a caller error and throws. A key with no registered client gives
        // null instead of a remote call.
        if (!TextUtils.isEmpty(key)) {
            WallpaperClient client = (WallpaperClient) this.clients.get(key);
            return client == null ? null : client.exchangeAction(map);
        } else {
            throw new RuntimeException("binderKey is NULL or empty string.");
        }
    }

    @Override
    public final void showToast(String message, int mode, int duration, String title) {
        final Toast toast = IntentHelper.makeToast(ProviderRegistry.getContext(), message, duration);
        toastCancelled = false;
        View layout = null;
        TextView toast_title = null;
        TextView toast_content = null;
        // Mode 0 uses the custom layout at the top right, 100 px down, with a title shown only
        // when it is not blank; title must then be non-null. Any other mode keeps the default
        // toast view.
        switch (mode) {

            case 0:
                layout = LayoutInflater.from(ProviderRegistry.getContext()).inflate(R.layout.toast_layout_lib, null);
                toast_title = (TextView) layout.findViewById(R.id.toast_title);
                toast_content = (TextView) layout.findViewById(R.id.toast_msg);
                if (!title.trim().isEmpty()) {
                    toast_title.setText(title);
                }
                toast_content.setText(message);
                toast.setView(layout);
                toast.setGravity(Gravity.TOP | Gravity.RIGHT, 0, 100);
                break;

            default:
                break;
        }

        // The toast always shows as short, and a longer duration is reached by showing it again.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();

        // For example, with a duration of 5000 the toast shows at 0, 1900 and 3800 ms. The cancel
        // task at 5000 ms sets the flag, so the repeat at 5700 ms stops the loop. Durations of
        // 2000 or less get a single short toast.
        if (duration > 2000) {
            // re-show the short toast until the full duration has elapsed
            ThreadHelper.getInstance().postDelayedMain(new Runnable() {
                @Override
                public void run() {
                    if (!toastCancelled) {
                        toast.show();
                        ThreadHelper.getInstance().postDelayedMain(this, 1900);
                    }
                }
            }, 1900);

            ThreadHelper.getInstance().postDelayedMain(new Runnable() {
                @Override
                public void run() {
                    toast.cancel();
                    toastCancelled = true;
                }
            }, duration);

        }
    }

    @Override
    public final String getCurrentPaperId() {
        return this.currentPaperId;
    }

    /**
     * The wallpaper a preview engine shows next; "" once it has been loaded.
     */
    @Override
    public final String getPreviewId() {
        return this.previewId;
    }

    @Override
    public final void setPreviewId(String previewId) {
        this.previewId = previewId;
    }

    @Override
    public final boolean isPaperUpdated() {
        return this.paperUpdated;
    }

    @Override
    public final void resetPaperUpdated() {
        this.paperUpdated = false;
    }

    @Override
    public final EngineHolder getEngine() {
        return this.engine;
    }

    @Override
    public final WallpaperEngineListener getProvider() {
        return provider;
    }

    @Override
    public final boolean isPreviewMode() {
        boolean isInPreviewMode = false;
        // With no engine created yet, the module reports that it is not in preview.
        if (this.engine != null && this.engine.getWallpaperEngine().isPreview()) {
            isInPreviewMode = true;
        }
        this.logger.debug("isLiveWallpaperInPreviewMode:" + isInPreviewMode);
        return isInPreviewMode;
    }

    @Override
    public final Boolean checkLockScreenShow() {
        // Returns true or false only when the lock screen client answers with a boolean under the
        // check key. No client, an answer of another type, or any failure gives null, so callers
        // must handle three outcomes.
        Boolean bValue = null;
        try {
            IActionMap map = ActionCreator.createActionMap();
            map.setEvent(Event.lua_notify_show.name());
            map.setAction("check");
            IAction action = getAction(IUIProvider.BinderKey.lock_screen_client.name(), map);
            if (action != null && (action instanceof IActionMap)) {
                IBooleanAction value = (IBooleanAction) ((IActionMap) action)
                        .getValueByKey("com.selrorix.lockscreen.check.show");
                if (value != null) {
                    bValue = value.getBooleanValue();
                    logger.debug("[notifyLockScreen] [IPC] [{}]", bValue);
                    return bValue;
                }
            }
        } catch (RemoteException e) {
        } catch (Exception e) {
            logger.error("", e);
        }
        return null;
    }



    @Override
    public final ActionFactory getCallback() {
        return callback;
    }

    @Override
    public final String getServiceClassName() {
        return "com.fenrovel.livewallpaper.FenrovelLiveWallpaper";
    }


    @Override
    public final IBinder onBind2() {
        this.logger.debug("onBind()");
        // Each bind returns a new stub, but all stubs share this service's clients map and
        // callback.
        return new WallpaperServiceStub() {
            @Override
            public Bundle exchangeBundle(Bundle bundle) {
                return null;
            }

            @Override
            public IAction exchangeAction(IAction action) {
                // The action is assumed to be an IActionMap. Only push events go to the
                // notification provider; all other events, and a null event, return null.
                IActionMap map = (IActionMap) action;
                String event = map.getEvent();

                logger.debug("javaCallFlash() event={} actionMap={}", event, map);
                return event != null && EnumUtil.Event.valueOfDefault(map.getEvent()) == EnumUtil.Event.push ? ProviderRegistry.getNotification().handleAction(map) : null;
            }

            @Override
            public void dispatchTouch(MotionEvent motionEvent) {
                // Touches from a remote process reach the render engine with no view attached.
                ProviderRegistry.getRenderEngine().onTouch(null, motionEvent);
            }

            @Override
            public void showCard(final String binderKey) {
                // The callback keeps binderKey, so later createAction calls reach that client
                // through getAction. Failures are logged as warnings and return null.
                callback = new ActionFactory() {

                    @Override
                    public IAction createAction(IActionMap map) {
                        IAction action = null;
                        try {
                            logger.info("notify binderKey:{} event:{}", binderKey, map.getEvent());
                            action = getAction(binderKey, map);
                        } catch (Exception e) {
                            logger.warn(e);
                        }

                        return action;
                    }

                };
            }

            @Override
            public void bindCallback(String client, IBinder binder) {
                logger.info("set client:{} this:{} binder:{}", client, this, binder);
                WallpaperClient asInterface = WallpaperClientStub.asInterface(binder);
                clients.put(client, asInterface);
            }

            @Override
            public void hideCard(String client) {
                callback = null;
            }

            @Override
            public void removeCard(String client) {
                logger.info("remove client:{}", client);
                clients.remove(client);
            }
        };
    }

    @Override
    public final PluginDelegate getChooseWallpaperDelegate() {
        return this.actionHandler;
    }

    @Override
    public final PluginDelegate getWallpaperSetPreviewDelegate() {
        return this.notifyHandler;
    }

    @Override
    public final String getWallpaperName() {
        return this.wallpaperName;
    }

    @Override
    public final void setWallpaperName(String wallpaperName) {
        this.wallpaperName = wallpaperName;
    }

    @Override
    public final void setCurrentPaperId(String currentPaperId) {
        this.currentPaperId = currentPaperId;
    }

    @Override
    public final void onConfirmCurrentPaperId(String paperId) {
        logger.info("onConfirmCurrentPaperIdByVivo:{}", paperId);
        String wallpaperId = WallpaperSetting.getWallpaper();
        // An id equal to the configured wallpaper is ignored. Otherwise the product flag decides
        // whether it becomes the next wallpaper or the next theme.
        if (!paperId.equals(wallpaperId)) {
            boolean lenovo = Product.lenovo.isEnable();
            ProviderRegistry.getLockscreen();
            logger.debug("onConfirmCurrentPaperIdByVivo product={}, coverapp={}", lenovo, false);
            logger.info("onConfirmCurrentPaperIdByVivo:{},done!", paperId);
            if (Product.lenovo.isEnable()) {
                ProviderRegistry.getLockscreen();
                WallpaperSetting.setNextWallpaper(paperId);
            } else {
                WallpaperSetting.setNextTheme(paperId);
            }
            this.paperUpdated = true;
            if (this.engine != null) {
                // Repeating the visibility callback with the engine's current visibility runs the
                // engine's paper-change and refresh handling at once for the new id.
                this.engine.getWallpaperEngine().onVisibilityChanged(this.engine.getWallpaperEngine().isVisible());
            }
            logger.debug("liveWallpaperUpdated");
        }
    }

    @Override
    public boolean isAutoCreate() {
        return false;
    }

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return MODULE_NAME.wallpaper;
    }

    @Override
    public void onCreate() {
        if (!Product.vivo.isEnable()) {
            if (this.engine != null && !isPreviewMode()) {
                // Process timing starts only when that product flag is off, an engine exists and
                // it is not a preview; onDestroy ends it under the same conditions.
                UaTracker.log(UaEvent.wallpaper_process_timing, null, true);
            }
        }

        // Clearing the flag cancels any kill task still pending from an earlier onDestroy.
        this.destroyed = false;
        ProviderRegistry.getSuicideManager().disableKill();
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // The offset provider is built from the screen width in pixels, and createEngine attaches
        // engines to it.
        provider = new PendingOffsetReflector(screenWidth);
        LiveWallpaperUpdateReceiver liveWallpaperUpdateReceiver = new LiveWallpaperUpdateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selrorix.foreground.start");
        intentFilter.addAction("com.selrorix.foreground.close");
        intentFilter.addAction("com.bbk.launcher.scene.entry");
        intentFilter.addAction("com.bbk.launcher.scene.exit");
        intentFilter.addAction("com.selrorix.resource.update");
        intentFilter.addAction("action.com.selrorix.desktopmenu.CHANGE");
        intentFilter.addAction("android.intent.action.ACTION_SHUTDOWN");
        intentFilter.addAction("com.selrorix.call.livewallpaper.STRING");
        intentFilter.addAction("com.selrorix.call.livewallpaper.DDACTION");
        intentFilter.addAction("action.com.selrorix.wallpaper.SET_RESULT");
        // The receiver registered here listens for foreground, scene, resource, menu, shutdown,
        // call and set-result broadcasts.
        getContext().registerReceiver(liveWallpaperUpdateReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {

        this.destroyed = true;

        // The process is killed only if no onCreate has cleared the flag within 10 seconds after
        // onDestroy.
        ThreadHelper.getInstance().postDelayedMain(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    ProviderRegistry.getSuicideManager().killGracefully();
                }
            }

        }, 10000);

        try {
            if (!Product.vivo.isEnable()) {
                if (this.engine != null && !isPreviewMode()) {
                    UaTracker.logEndTime(UaEvent.wallpaper_process_timing, null);
                }
            }
            super.onDestroy();
        } catch (Exception e) {
            logger.error("", e);
        }
    }

    @Override
    public void receiveSyncModule(Intent intent, final String moduleName, final String event) {
        super.receiveSyncModule(intent, moduleName, event);

        if ("push_flash_props_show".equals(event)) {
            // The props-show event is handled only in the wallpaper process, which passes the
            // action_map extra to the notification provider.
            if (ProviderRegistry.getStatus().getProcessType() == PROCESS_TYPE.wallpaper) {
                IActionMap actionMap = (IActionMap) intent.getParcelableExtra("action_map");
                ProviderRegistry.getNotification().handleAction(actionMap);
            }
        }
    }
}
