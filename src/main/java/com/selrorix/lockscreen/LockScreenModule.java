/*
 * Lock screen module provider that holds the live lock screen handler, the touch frame and the UI
 * binder, and answers queries about them. Work that must happen in the lockscreen process is
 * forwarded through sendSyncModule with an operation name. receiveSyncModule in the receiving
 * instance dispatches on that name to update the wallpaper list, close, clear, reload or shut
 * down. getLockscreenPlugin must run before getHandler, getLockState or closeLockScreen can find a
 * handler, and releaseHandler clears it again. onCreate registers the cross handlers and the boot
 * task creator.
 */
package com.selrorix.lockscreen;

import android.content.Intent;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.IUIProvider;
import com.fenrovel.component.provider.LockscreenProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.ConfigStore;
import com.fenrovel.component.provider.impl.ConnectionCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.RemoteControl;
import com.fenrovel.component.provider.impl.TaskStateChecker;
import com.fenrovel.component.provider.impl.TouchFrame;
import com.fenrovel.planting.utils.ContextUtil;
import com.selrorix.plugin.module.tools.SystemUtils;
import com.selrorix.lockscreen.main.LockScreenView;
import com.selrorix.lockscreen.main.LockscreenWallpaperManager;
import com.selrorix.lockscreen.receiver.BootReceiverHandler;
import com.selrorix.lockscreen.receiver.BootReceiverTaskCreator;
import com.selrorix.lockscreen.receiver.StorageStateReceiver;
import com.selrorix.plugin.module.tools.ModuleMarker;

import app.wallpaper.IntentLauncher;
import app.wallpaper.LockScreenActionHandler;
import app.wallpaper.LockScreenCrossHandler;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PluginDelegate;
import app.wallpaper.ServiceHandler;
import app.wallpaper.UnlockActionHandler;

public abstract class LockScreenModule extends AbstractModuleProvider implements
        LockscreenProvider {
    Logger log = LoggerFactory.getLogger(LockScreenModule.class);
    /**
     * Set only by getLockscreenPlugin and cleared by releaseHandler. Null means no lock screen
     * activity is tracked, which getLockState reports as false.
     */
    private LockScreenActivity lockScreenHandler;
    private UiRouteActivity sideHandler;
    RemoteControl uiBinder;
    private final TaskStateChecker taskHelper = new UnlockActionHandler();

    private final TouchFrame defaultTouchFrame = new DefaultTouchFrame();
    private TouchFrame touchFrame = null;
    /**
     * Null until setEnabledFlag is first called, so callers of getEnabled must handle three
     * states.
     */
    private Boolean enabled = null;

    private final ServiceHandler keyguardState = new LockScreenModuleManager();
    /**
     * Last value passed to forceFinish, returned by isForceFinish.
     */
    private boolean forceFinish = false;

    public final LockScreenActivity getLockScreenHandler() {
        return lockScreenHandler;
    }

    /**
     * Clears the handler only when it is the same instance. Releasing an older handler after a
     * newer one was created returns false and leaves the newer one in place.
     */
    @Override
    public final boolean releaseHandler(PluginDelegate handler) {
        if (lockScreenHandler == handler) {
            lockScreenHandler = null;
            return true;
        }
        return false;
    }

    /**
     * Creates a LockScreenView on the first call and reuses it until clearTouchFrame. Unlike
     * getTouchFrameOrDefault, it never returns the default frame.
     */
    @Override
    public final TouchFrame getTouchFrame() {
        if (touchFrame == null) {
            log.debug("createTouchFrame touchFrame == null");
            touchFrame = new LockScreenView();
        }
        return touchFrame;
    }

    @Override
    public final void clearTouchFrame() {
        touchFrame = null;
    }

    @Override
    public final PluginDelegate getHandler() {
        return lockScreenHandler;
    }

    @Override
    public final ConfigStore getConfigStore() {
        return LockscreenWallpaperManager.getInstance();
    }


    /**
     * isLockable and isSupported always report false in this module.
     */
    @Override
    public final boolean isLockable() {
        return false;
    }

    @Override
    public final boolean isForceFinish() {
        return forceFinish;
    }

    @Override
    public final ModuleMarker getToolsHelper() {
        return null;
    }

    @Override
    public final Boolean getEnabled() {
        return enabled;
    }

    /**
     * Disables the module locally, then sends lockscreen_shutdown with sync_package, which
     * receiveSyncModule answers by disabling its module too.
     */
    @Override
    public final void shutdown() {
        refreshModuleStatus(false);
        sendSyncModule(new Intent(), IModuleProvider.MODULE_METHOD.sync_package, "lockscreen_shutdown");
    }

    /**
     * Sends lockscreen_prepare. A receiving instance whose module is enabled calls shutdown, which
     * disables it and sends lockscreen_shutdown in turn.
     */
    @Override
    public final void prepare() {
        sendSyncModule(new Intent(), IModuleProvider.MODULE_METHOD.sync_package, "lockscreen_prepare");
    }

    /**
     * Inside the lockscreen process, the handler's activity is finished directly, and nothing
     * happens when no handler exists. Elsewhere, lockscreen_close is sent, and the receiving
     * instance closes only if its module is enabled.
     */
    @Override
    public final void closeLockScreen() {
        log.info("closeLockScreenActivity");
        if (ProviderRegistry.getStatus().getProcessType() == IStatusProvider.PROCESS_TYPE.lockscreen) {
            log.info("doLockScreenActivity");
            if (ProviderRegistry.getLockscreen().getHandler() != null) {
                log.info("doLockScreenActivity have handler");
                ProviderRegistry.getLockscreen().getHandler().getActivity().finish();
            }
        } else {
            sendSyncModule(new Intent(), IModuleProvider.MODULE_METHOD.sync_process, "lockscreen_close");
        }
    }

    @Override
    public final TaskStateChecker getTaskHelper() {
        return taskHelper;
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    /**
     * Creates the remote control once and reuses it. The binder registers itself when connected,
     * and a disconnect nulls the field so the next call builds a new one. Creation errors are
     * logged, and the current value, possibly null, is returned.
     */
    @Override
    public final RemoteControl getUiBinder() {
        try {
            if (uiBinder == null) {
                uiBinder = ProviderRegistry.getUI().createRemoteControl(
                        ProviderRegistry.getContext(),
                        IUIProvider.BinderKey.lock_screen_client);
                uiBinder.setCallback(new ConnectionCallback() {
                    @Override
                    public final void onConnected() {
                        try {
                            if (uiBinder != null) {
                                uiBinder.register();
                            }

                        } catch (Exception e) {
                            log.warn(e);
                        }
                    }

                    @Override
                    public final void onDisconnected() {
                        uiBinder = null;
                    }
                });
            }
        } catch (Exception e) {
            log.error("", e);
        }
        return uiBinder;
    }

    /**
     * Never creates a frame: it returns the existing one if present, otherwise the shared
     * DefaultTouchFrame. This lets sync handlers call onNewIntent without forcing a LockScreenView
     * into existence.
     */
    @Override
    public final synchronized TouchFrame getTouchFrameOrDefault() {
        return touchFrame != null ? touchFrame : defaultTouchFrame;
    }

    @Override
    public final ServiceHandler getLockscreenSettings() {
        return keyguardState;
    }

    /**
     * Each call builds a new LockScreenActivity and replaces the tracked handler, so
     * releaseHandler returns false for any earlier one.
     */
    @Override
    public final PluginDelegate getLockscreenPlugin() {
        log.debug("createLockScreenActivityHandler");
        lockScreenHandler = new LockScreenActivity();
        return lockScreenHandler;
    }

    /**
     * Returns a new instance on every call, as do the two IntentLauncher getters below.
     */
    @Override
    public final PluginDelegate getLockscreenView() {
        return new EditTextActivity();
    }

    @Override
    public final IntentLauncher getLockscreenInfo() {
        return new StorageStateReceiver();
    }

    @Override
    public final IntentLauncher getLockscreenAction() {
        return new BootReceiverHandler();
    }

    /**
     * Keeps the most recently created UiRouteActivity in sideHandler and returns it.
     */
    @Override
    public final PluginDelegate getLockscreenHost() {
        sideHandler = new UiRouteActivity();
        return sideHandler;
    }

    @Override
    public final void setEnabledFlag(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sends the paper id to the lockscreen process, where the wallpaper list is updated and the id
     * is passed to the touch frame. When open is set, it also opens the lock screen here with that
     * id.
     */
    @Override
    public final void setLockscreen(String paperId, boolean open) {
        Intent data = new Intent();
        data.putExtra("paper_id", paperId);
        sendSyncModule(data, IModuleProvider.MODULE_METHOD.sync_process, IStatusProvider.PROCESS_TYPE.lockscreen, "lockscreen_set_wallpaper");
        if (open) {
            openLockScreen(paperId, false);
        }
    }

    @Override
    public final void clearLockscreen() {
        sendSyncModule(new Intent(), IModuleProvider.MODULE_METHOD.sync_process, IStatusProvider.PROCESS_TYPE.lockscreen, "lockscreen_clear");
    }

    @Override
    public final void reloadLockscreen() {
        sendSyncModule(new Intent(), IModuleProvider.MODULE_METHOD.sync_process, IStatusProvider.PROCESS_TYPE.lockscreen, "lockscreen_reload");
    }

    /**
     * Refreshes the module status only on an actual change, so repeating the current value does
     * nothing.
     */
    @Override
    public final void setEnabled(boolean enabled) {
        if (enabled != isEnable()) {
            refreshModuleStatus(enabled);
        }
    }

    /**
     * Returns null outside the lockscreen process. Inside it, the result is true while a lock
     * screen handler is tracked.
     */
    @Override
    public final Boolean getLockState() {
        if (ProviderRegistry.getStatus().getProcessType() != IStatusProvider.PROCESS_TYPE.lockscreen) {
            return null;
        }
        return Boolean.valueOf(getHandler() != null);
    }

    /**
     * Sends the like of the previewed wallpaper.
     */
    @Override
    public final void setLike() {
        // Passes the current preview id to markHidden in the UI settings store. With no preview
        // id, nothing is sent.
        String paperId = getConfigStore().getCurPreviewId();
        if (paperId != null) {
            ProviderRegistry.getUI().getSettingsStore().markHidden(paperId);
        }
    }

    @Override
    public final void onCurlFlip() {
        ProviderRegistry.getUser().recordFlipTimes();
    }

    /**
     * The floating curl is gone, so the lock screen's curl goes back to the current wallpaper.
     */
    @Override
    public final void onCurlPageRemoved() {
        ProviderRegistry.getCurlPage().returnCurWallpaper();
    }

    /**
     * Outside the lockscreen process, the flag is also forwarded as force_finish_lockscreen. The
     * local flag is set in both cases.
     */
    @Override
    public final void forceFinish(boolean force) {
        if (ProviderRegistry.getStatus().getProcessType() != IStatusProvider.PROCESS_TYPE.lockscreen) {
            Intent data = new Intent();
            data.putExtra("isForce", force);
            sendSyncModule(data, IModuleProvider.MODULE_METHOD.sync_process,IStatusProvider.PROCESS_TYPE.lockscreen, "force_finish_lockscreen");
        }
        forceFinish = force;
    }

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.lockscreen;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        log.info("lockscreen create");
        ProviderRegistry.getCross().addHandler(
                new LockScreenActionHandler());
        
        ProviderRegistry.getCross().addHandler(new LockScreenCrossHandler());
        ProviderRegistry.getTaskService().addSelrorixTaskCreater(
                ISelrorixTask.SelrorixTaskType.BootReceiverTask,
                new BootReceiverTaskCreator());
    }

    /**
     * Dispatches on the operation names sent by the methods above. The value argument is only
     * logged, and unknown names are ignored. Set and reload push the resulting wallpaper id into
     * the touch frame, or into the default frame when none exists. Reload passes null to
     * updateWallpaperList2 and then uses the current wallpaper id.
     */
    @Override
    public void receiveSyncModule(Intent data, String value, String what) {
        log.debug("receiveSyncModule fromPackage:{} operation:{}", value, what);
        if ("lockscreen_shutdown".equals(what)) {
            refreshModuleStatus(false);
        } else if ("lockscreen_prepare".equals(what)) {
            if (isEnable()) {
                shutdown();
            }
        } else if ("lockscreen_close".equals(what)) {
            if (isEnable()) {
                closeLockScreen();
            }
        } else if ("lockscreen_set_wallpaper".equals(what)) {
            String paperId = data.getStringExtra("paper_id");
            getConfigStore().updateWallpaperList2(paperId, true);
            getTouchFrameOrDefault().onNewIntent(paperId);
        } else if ("lockscreen_clear".equals(what)) {
            getConfigStore().resetWallpaperList();
        } else if ("lockscreen_reload".equals(what)) {
            getConfigStore().updateWallpaperList2(null, true);
            getTouchFrameOrDefault().onNewIntent(getConfigStore().getCurWallpaperId());
        }
    }

    /**
     * The module runs in the wallpaper process when this app is the current system wallpaper, and
     * in the lockscreen process otherwise.
     */
    @Override
    protected IStatusProvider.PROCESS_TYPE startProcess() {
        if (SystemUtils.isCurrentWallpaper(ProviderRegistry.getContext())) {
            return IStatusProvider.PROCESS_TYPE.wallpaper;
        }
        return IStatusProvider.PROCESS_TYPE.lockscreen;
    }

}
