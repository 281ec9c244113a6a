/*
 * Serves as the ui module provider. Its constructor builds one instance of each controller it
 * hands out, and the getters return those same instances for the provider's lifetime;
 * createPageModule, the two intent-launcher creators and createEventCallback instead return a new
 * object on each call. onCreate registers the cross-module handlers in every process, the task
 * creators only in the main_page process, and a connectivity receiver only in the wallpaper
 * process, which onDestroy removes again. The dialog methods fill alert bundles from string
 * resources and pass the caller's Startable on to the alert provider. onNetworkChanged throttles
 * push checks through the static lastPushTime, which all instances in the process share.
 */
package app.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.provider.Settings;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.freecache.FreeCacheAction;
import com.fenrovel.component.jumper.ApkPathRegistry;
import com.fenrovel.component.jumper.DownloadTaskFactory;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.IStatusProvider.PROCESS_TYPE;
import com.fenrovel.component.provider.ITimingNetworkProvider;
import com.fenrovel.component.provider.ITimingNetworkProvider.TRIGGER_TYPE;
import com.fenrovel.component.provider.IUIProvider;
import com.fenrovel.component.provider.IUIProvider.BinderKey;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.PushProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.abs.AbstractPushController.PushContentType;
import com.fenrovel.component.provider.impl.BitmapUtils;
import com.fenrovel.component.provider.impl.EventCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask.SelrorixTaskType;
import com.fenrovel.component.provider.impl.LocalItemStore;
import com.fenrovel.component.provider.impl.SettingsStore;
import com.fenrovel.component.provider.impl.ProtocolRequester;
import com.fenrovel.component.provider.impl.RemoteControl;
import com.fenrovel.component.provider.impl.ServerRequester;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.provider.impl.StateControl;
import com.fenrovel.component.provider.impl.StateHolder;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.impl.ValueSetter;
import com.fenrovel.component.wallpaper.jni.EditTextHandler;
import com.fenrovel.component.wallpaper.jni.JumperEventHandler;
import com.fenrovel.component.wallpaper.jni.KeyDownHandler;
import com.fenrovel.component.wallpaper.jni.LiveWallpaperActionHandler;
import com.fenrovel.component.wallpaper.jni.LuaImageFolderHandler;
import com.fenrovel.component.wallpaper.jni.LuaStatHandler;
import com.fenrovel.component.wallpaper.jni.LuaUaHandler;
import com.fenrovel.component.wallpaper.jni.MessageActionHandler;
import com.fenrovel.component.wallpaper.jni.NativeCallbackHandler;
import com.fenrovel.component.wallpaper.jni.NativeEventHandler;
import com.fenrovel.component.wallpaper.jni.PersistHandler;
import com.fenrovel.component.wallpaper.jni.PhoneSystemEventHandler;
import com.fenrovel.component.wallpaper.jni.RecorderMusicHandler;
import com.fenrovel.component.wallpaper.jni.SendAndLoadActionHandler;
import com.fenrovel.component.wallpaper.jni.ShareLinkToWxHandler;
import com.fenrovel.component.wallpaper.jni.SystemActionHandler;
import com.fenrovel.component.wallpaper.jni.UadataActionHandler;
import com.fenrovel.component.wallpaper.jni.VibrateActionHandler;
import com.fenrovel.component.wallpaper.jni.WeixinActionHandler;
import com.fenrovel.component.wallpaper.protocol.PendingUpdateQueue;
import com.fenrovel.component.wallpaper.protocol.UserAccountUpdater;
import com.fenrovel.component.wallpaper.protocol.WallpaperProtocolHandler;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.NetworkUtil;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.wallpaper.support.WallpaperFiles;
import com.fenrovel.wallpaper.support.WallpaperTaskFactory;
import com.selrorix.R;
import com.selrorix.WallpaperSetter;
import com.selrorix.cashslide.app.AppDetailActivity;
import com.selrorix.receiver.CheckOpenApkTaskCreator;
import com.selrorix.receiver.InstallEventReceiverHandler;
import com.selrorix.receiver.InstallEventReceiverTaskCreator;
import com.selrorix.receiver.PackageAddedTaskCreator;
import com.selrorix.receiver.PetMainReceiver;
import com.selrorix.service.net.NetChangeReceiver;

public class UiProvider extends AbstractModuleProvider implements IUIProvider {

    private Logger logger = LoggerFactory.getLogger(UiProvider.class);

    /**
     * Each of these fields is set once in the constructor and returned by the getter of the
     * matching interface type, so all callers share one instance. For example,
     * notificationController holds a MyPaperManager and is returned by getSettingsStore.
     */
    private SettingsStore notificationController;
    private WallpaperSourceRepository downloadController;
    private BitmapUtils bsController;
    private PendingUpdateQueue wallpaperProtocol;
    private WallpaperProtocolHandler wallpaperSettingsProtocol;
    private UserAccountUpdater wallpaperRequestProtocol;
    private WallpaperSetter cashSlideProvider;
    private ServiceHandler taskProvider;
    private StateControlProvider statusProvider;
    /**
     * Non-null only while the receiver is registered, which happens only in the wallpaper process.
     * onDestroy uses it to decide whether to unregister.
     */
    private NetChangeReceiver netChangeReceiver = null;
    private AppDetailActivity appDetailProvider;

    // elapsed realtime of the last network-triggered push check
    private static long lastPushTime = 0;

    /**
     * Builds every controller eagerly, before onCreate, so the getters return a usable object as
     * soon as the provider exists.
     */
    public UiProvider() {
        notificationController = new MyPaperManager();
        downloadController = new WallpaperSourceRepository();
        bsController = new WallpaperManagerImpl();
        wallpaperProtocol = new PendingUpdateQueue();
        wallpaperSettingsProtocol = new WallpaperProtocolHandler();
        wallpaperRequestProtocol = new UserAccountUpdater();
        cashSlideProvider = new WallpaperSetter();
        taskProvider = new SetWallpaperService();
        statusProvider = new StateControlProvider();
        appDetailProvider = new AppDetailActivity();
    }

    /**
     * Registers the cross-module handlers on each creation whatever the process type, then adds
     * the parts that depend on the process.
     */
    @Override
    protected void onCreate() {
        ProviderRegistry.getCross().addHandler(new JumperEventHandler());
        ProviderRegistry.getCross().addHandler(new FreeCacheAction());
        ProviderRegistry.getCross().addHandler(new KeyDownHandler());
        ProviderRegistry.getCross().addHandler(new RecorderMusicHandler());
        ProviderRegistry.getCross().addHandler(new SendAndLoadActionHandler());
        ProviderRegistry.getCross().addHandler(new NativeEventHandler());
        ProviderRegistry.getCross().addHandler(new UadataActionHandler());
        ProviderRegistry.getCross().addHandler(new SystemActionHandler());
        ProviderRegistry.getCross().addHandler(new MessageActionHandler());
        ProviderRegistry.getCross().addHandler(new LiveWallpaperActionHandler());
        ProviderRegistry.getCross().addHandler(new PhoneSystemEventHandler());
        ProviderRegistry.getCross().addHandler(new VibrateActionHandler());
        ProviderRegistry.getCross().addHandler(new LuaUaHandler());
        ProviderRegistry.getCross().addHandler(new LuaStatHandler());
        ProviderRegistry.getCross().addHandler(new NativeCallbackHandler());
        ProviderRegistry.getCross().addHandler(new PersistHandler());
        ProviderRegistry.getCross().addHandler(new WeixinActionHandler());
        ProviderRegistry.getCross().addHandler(new LuaImageFolderHandler());
        ProviderRegistry.getCross().addHandler(new EditTextHandler());
        ProviderRegistry.getCross().addHandler(new ShareLinkToWxHandler());

        // Creators for the wallpaper-to-database, install-event, package-added, download-complete
        // and open-apk task types are added by this provider only in the main_page process.
        if (ProviderRegistry.getStatus().getProcessType() == PROCESS_TYPE.main_page) {
            ProviderRegistry.getTaskService().addSelrorixTaskCreater(SelrorixTaskType.ResourcePackageWallpaperToDBTask,
                    new WallpaperTaskFactory());
            ProviderRegistry.getTaskService().addSelrorixTaskCreater(SelrorixTaskType.InstallEventReceiverTask,
                    new InstallEventReceiverTaskCreator());
            ProviderRegistry.getTaskService().addSelrorixTaskCreater(SelrorixTaskType.PackageAddedTask,
                    new PackageAddedTaskCreator());
            ProviderRegistry.getTaskService().addSelrorixTaskCreater(SelrorixTaskType.DownloadCompleteTask,
                    new DownloadTaskFactory());
            ProviderRegistry.getTaskService().addSelrorixTaskCreater(SelrorixTaskType.CheckOpenApkTask,
                    new CheckOpenApkTaskCreator());
        }
        // Connectivity changes reach onNetworkChanged in the wallpaper process, which stays up with
        // the live wallpaper.
        if (ProviderRegistry.getStatus().getProcessType() == PROCESS_TYPE.wallpaper) {
            netChangeReceiver = new NetChangeReceiver();
            // Listens for the CONNECTIVITY_CHANGE broadcast. The reference is kept so that
            // onDestroy can unregister this same object.
            getContext().registerReceiver(netChangeReceiver,
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }
        ProviderRegistry.getLockscreen();
    }

    /**
     * Calls the superclass first, then unregisters the receiver only if onCreate registered one.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        logger.debug("onDestroy");
        if (netChangeReceiver != null) {
            getContext().unregisterReceiver(netChangeReceiver);
            // Clearing the field makes a second onDestroy skip unregisterReceiver, which Android
            // rejects with IllegalArgumentException for a receiver that is not registered.
            netChangeReceiver = null;
        }
        ProviderRegistry.getLockscreen();
    }

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return MODULE_NAME.ui;
    }

    @Override
    public final SettingsStore getSettingsStore() {
        return this.notificationController;
    }

    @Override
    public final LocalItemStore getLocalItemStore() {
        return downloadController;
    }

    @Override
    public final BitmapUtils getBitmapUtils() {
        return this.bsController;
    }

    @Override
    public final StateHolder getStateHolder() {
        return this.wallpaperProtocol;
    }

    @Override
    public final ServerRequester getServerRequester() {
        return this.wallpaperSettingsProtocol;
    }

    @Override
    public final ProtocolRequester getProtocolRequester() {
        return this.wallpaperRequestProtocol;
    }

    @Override
    public final ValueSetter getValueSetter() {
        return this.cashSlideProvider;
    }

    /**
     * Each call returns a fresh LifecycleDispatcher, whose delegate is chosen later from the
     * hosting activity's intent.
     */
    @Override
    public final PluginDelegate createPageModule() {
        return new LifecycleDispatcher();
    }

    @Override
    public final IntentLauncher createMainIntentLauncher() {
        return new PetMainReceiver();
    }

    @Override
    public final String getStatusText() {
        return ProviderRegistry.getStatus().getReservedInfo();
    }

    @Override
    public final IntentLauncher createInstallIntentLauncher() {
        return new InstallEventReceiverHandler();
    }

    @Override
    public final String getAppName() {
        return this.getContext().getString(R.string.app_name);
    }

    @Override
    public final ServiceHandler getServiceHandler() {
        return taskProvider;
    }

    @Override
    public final StateControl getStateControl() {
        return this.statusProvider;
    }

    @Override
    public final void requestPackages() {
        PackageScheduler.getInstance().sendPackageRequest(true);
    }

    @Override
    public final EventCallback createEventCallback() {
        return new ApkPathRegistry();
    }

    /**
     * Hands the caller's context and default binder key unchanged to
     * WallpaperServiceClient.create.
     */
    @Override
    public final RemoteControl createRemoteControl(Context context,
                                 BinderKey defaultKey) {
        return WallpaperServiceClient.create(context,
                defaultKey);
    }

    @Override
    public final String getWallpaper() {
        return WallpaperSetting.getWallpaper();
    }

    /**
     * Resolves a string resource through this provider's context for the dialog builders below.
     */
    private String getString2(int id) {
        return getContext().getString(id);
    }

    /**
     * Builds a cancelable alert with button type 2 and a single OK button in slot 2, shown under
     * id 132. The Startable goes to the alert provider, and the third show argument is false in
     * all three dialogs.
     */
    @Override
    public final void showNoNetworkDialog(Startable startable) {
        StringPrefs dataWarning = ProviderRegistry.getAlert().newAlertBundle();
        dataWarning.setCancelable(true);
        dataWarning.setButtonType(2);
        dataWarning.setButtonText(2, getString2(R.string.ok));
        dataWarning
                .setContentLines(new String[]{getString2(R.string.notification_download_no_network_alert_message)});
        ProviderRegistry.getAlert().show(
                132,
                dataWarning, false, startable);
    }

    /**
     * Unlike the other two dialogs, this one is not cancelable. It has two buttons: slot 4 is
     * labelled resume download and slot 1 pause download. It is shown under id 0, like the
     * auto-resume dialog.
     */
    @Override
    public final void showMobileDataDownloadDialog(Startable startable) {
        StringPrefs dataWarning = ProviderRegistry.getAlert().newAlertBundle();
        dataWarning.setCancelable(false);
        dataWarning.setButtonType(5);
        dataWarning.setButtonText(4,
                getString2(R.string.resume_download));
        dataWarning.setButtonText(1,
                getString2(R.string.pause_download));
        dataWarning
                .setContentLines(new String[]{getString2(R.string.download_tips_gprs)});
        ProviderRegistry.getAlert().show(0, dataWarning, false,
                startable);
    }

    @Override
    public final void showTaskAlreadyExistToast() {
        IntentHelper.makeToast(getContext(), R.string.task_already_exist).show();
    }

    /**
     * Needs a non-null intent, since its data string is read directly. On a match it may first
     * record a lockscreen status setting, then marks the lockscreen module as present, refreshes
     * its status and starts it, in that order.
     */
    @Override
    public final void handlePackageIntent(Intent intent) {
        // This acts only when the data string is exactly "package:com.selrorix". Any other package
        // intent is ignored.
        if ("package:com.selrorix".equals(intent.getDataString())) {
            // Only while this Product flag is enabled is the string "true" written to
            // Settings.System under that key. Settings.System.putString requires permission to
            // write system settings.
            if (Product.gionee.isEnable()) {
                Settings.System.putString(ProviderRegistry.getContext()
                        .getContentResolver(),
                        "selrorix_gionee_lockscreenstatus",
                        String.valueOf(true));
            }
            ProviderRegistry.getProviderByName(MODULE_NAME.lockscreen.name()).refreshModuleExists(true);
            ProviderRegistry.getLockscreen().refreshModuleStatus(true);
            ProviderRegistry.getLockscreen().startModule();
        }
    }

    @Override
    public final void writeTimeFile(Context context) {
        WallpaperFiles.writeTimeFile(context);
    }

    /**
     * Same layout as showNoNetworkDialog, cancelable with one OK button in slot 2, but with the
     * auto-resume text and id 0.
     */
    @Override
    public final void showAutoResumeDialog(Startable startable) {
        StringPrefs dataWarning = ProviderRegistry.getAlert().newAlertBundle();
        dataWarning.setCancelable(true);
        dataWarning.setButtonType(2);
        dataWarning.setButtonText(2, getString2(R.string.ok));
        dataWarning.setContentLines(new String[]{getString2(R.string.download_tips_auto_resume)});
        ProviderRegistry.getAlert().show(0, dataWarning, false,
                startable);
    }

    /**
     * The day-count update is posted to ThreadHelper on every call, before the throttle is
     * checked. It therefore runs even when the network cannot connect or the push checks are
     * skipped.
     */
    @Override
    public final void onNetworkChanged(Context context) {
        // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes, so setting
        // the clock cannot shorten or reopen the 15 second window.
        long current = SystemClock.elapsedRealtime();
        ThreadHelper.getInstance().execute(new Runnable() {
            public void run() {
                UserInfoPreferences.getInstance().updateDayCount();
            }
        });
        // run the push checks at most once every 15 seconds
        if (NetworkUtil.getInstance().canConnectNetwork()
                && ((current - lastPushTime) >= 15 * 1000)) {
            // Example: with lastPushTime at 30000 ms, a change at 40000 ms gives 10000, below
            // 15000, and is ignored. One at 46000 ms gives 16000, runs the checks and moves
            // lastPushTime to 46000. Because lastPushTime starts at 0, the first connectable
            // change runs once elapsedRealtime has reached 15000 ms. A change seen while the
            // network cannot connect leaves the window where it is.
            ITimingNetworkProvider timingNetworkProvider = ProviderRegistry.getTimingNetwork();
            // Tells the timing provider that this start came from a network change, then runs its
            // start-all timer task through the task service.
            timingNetworkProvider.triggerOperatingStart(context, TRIGGER_TYPE.NET_CHANGE);
            ProviderRegistry.getTaskService().startTask(context, timingNetworkProvider.createStartAllTimerTask());
            // Set before the push checks below, so an exception in one of them does not reopen the
            // window.
            lastPushTime = current;
            logger.info("[PushTimerReceiver]  PushTimerReceiver running");
            PushProvider pushProvider = ProviderRegistry.getNotification();
            // Push controllers are checked only when the notification function flag is on and a
            // notification provider exists. The notification and recommended-wallpaper controllers
            // are then always checked, and the cash_slide controller only when that module reports
            // it is enabled.
            if (Function.notification.isEnable() && pushProvider != null) {
                ProviderRegistry.getNotification().getController(PushContentType.notification).checkNetwork();
                ProviderRegistry.getNotification().getController(PushContentType.wallpaper_recommended).checkNetwork();
                if (ProviderRegistry.getCashSlide().isEnable()) {
                    ProviderRegistry.getNotification().getController(PushContentType.cash_slide).checkNetwork();
                }
            }
        }
    }
}
