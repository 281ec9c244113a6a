/*
 * Carries out wallpaper and lockscreen commands that other apps send by intent, then stops the
 * hosting service ten seconds after the last one. handleServiceIntent is the entry point: it
 * cancels the pending stop timer and runs the lockscreen start and stop actions at once on the
 * calling thread. It queues everything else on a single background handler thread, where a delete
 * action, a non-empty partner extra or neither selects the delete, partner or start handler. Each
 * handler ends in scheduleStopService, and the delete and partner paths report back by broadcast
 * with result_code and wallpaperId. Many branches depend on which Product or Function switch is
 * enabled.
 */
package app.wallpaper;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.perference.GioneeFirstUsePreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.ContextUtil;
import com.selrorix.plugin.module.tools.SystemUtils;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SafeTimer;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.wallpaper.support.ResourcePackageWallpaperToDBTask;
import com.fenrovel.wallpaper.support.WallpaperAssistant;
import com.fenrovel.wallpaper.support.WallpaperAssistantFactory;
import com.selrorix.R;
import com.selrorix.WallpaperSetter;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class SetWallpaperService implements ServiceHandler
{
    static Logger log;
    /**
     * Set on every handleServiceIntent call; the stop timer checks it for null because it stays
     * unset until the first intent arrives.
     */
    Service service;
    /**
     * Created lazily on a HandlerThread and then reused, so queued commands run one at a time, off
     * the caller's thread.
     */
    private Handler handler;
    /**
     * The most recently posted command, kept so that a newer intent can remove it if it has not
     * started yet.
     */
    private Runnable pendingTask;
    WallpaperSetter themeController;
    /**
     * Only the latest stop timer is kept here; handleServiceIntent cancels it so that a new
     * command is not cut short.
     */
    private SafeTimer timer;
    
    public SetWallpaperService() {
        this.themeController = new WallpaperSetter();
    }
    
    static {
        SetWallpaperService.log = LoggerFactory.getLogger(SetWallpaperService.class);
    }
    
    /**
     * Reports result_code 2 when the id names the wallpaper now in use, otherwise removes it and
     * reports 0; a missing wallpaperId never matches, so removal then runs with null.
     */
    private void handleDeleteCommand(final Intent intent) {
        SetWallpaperService.log.debug("handleDeleteCommand start.");
        final String wallpaperId = intent.getStringExtra("wallpaperId");
        final String wallpaper = WallpaperSetting.getWallpaper();
        final int resultCode;
        // the wallpaper in use is not deleted
        if (wallpaper != null && wallpaper.equals(wallpaperId)) {
            resultCode = 2;
        }
        else {
            ProviderRegistry.getUI().getSettingsStore().removeMyPaper(wallpaperId);
            resultCode = 0;
        }
        final Intent resultIntent = new Intent();
        resultIntent.setAction("action.com.selrorix.wallpaper.DELETE_WALLPAPER_FROM_OTHER");
        final String partnerPackageName = intent.getStringExtra("partnerPackageName");
        SetWallpaperService.log.debug("partnerPackageName={}", partnerPackageName);
        // Without a partner package, the result intent is not limited to any single package.
        if (!TextUtils.isEmpty(partnerPackageName)) {
            resultIntent.setPackage(partnerPackageName);
        }
        resultIntent.putExtra("result_code", resultCode);
        resultIntent.putExtra("wallpaperId", wallpaperId);
        // A failed broadcast is only logged, so the service still gets its delayed stop.
        try {
            IntentHelper.sendAppBroadcast(resultIntent);
        }
        catch (Exception ex) {
            SetWallpaperService.log.error("send_broadcast_error", ex);
        }
        SetWallpaperService.log.debug("handleDeleteCommand end.");
        this.scheduleStopService();
    }
    
    /**
     * Result codes sent back are 0 on success, 1 when unpacking or applying the zip throws, and 2
     * when no zip is given and the id is not a saved wallpaper. A zip is unpacked, written to
     * storage through ResourcePackageWallpaperToDBTask, and then applied in a way chosen by the
     * enabled product and the setType extra.
     */
    private void handlePartnerCommand(final Intent intent) {
        if (Product.gionee.isEnable()) {
            SetWallpaperService.log.info("isFirstUse ==" + GioneeFirstUsePreferences.getInstance().isFirstUse());
            SetWallpaperService.log.info("setting.system.getstring ==" + Settings.System.getString(ProviderRegistry.getContext().getContentResolver(), "selrorix_gionee_lockscreenstatus"));
            // On first use, the lockscreen starts when the stored status is "true" or was never
            // written; first use is then marked done, so this check takes effect at most once.
            if (GioneeFirstUsePreferences.getInstance().isFirstUse() && ("true".equals(Settings.System.getString(ProviderRegistry.getContext().getContentResolver(), "selrorix_gionee_lockscreenstatus")) || Settings.System.getString(ProviderRegistry.getContext().getContentResolver(), "selrorix_gionee_lockscreenstatus") == null)) {
                this.startLockscreen();
            }
            GioneeFirstUsePreferences.getInstance().markFirstUseDone();
        }
        final String zipPath = intent.getStringExtra("zip_path");
        final String partnerPackageName = intent.getStringExtra("partnerPackageName");
        String wallpaperId = intent.getStringExtra("wallpaperId");
        final boolean setWallpaper = intent.getBooleanExtra("setWallpaper", false);
        final Intent resultIntent = new Intent("action.com.selrorix.wallpaper.SET_RESULT");
        if (!TextUtils.isEmpty(partnerPackageName)) {
            resultIntent.setPackage(partnerPackageName);
        }
        // With no zip, the id must already be saved and non-empty to be applied.
        if (TextUtils.isEmpty(zipPath)) {
            if (ProviderRegistry.getUI().getSettingsStore().isSaved(wallpaperId) && !TextUtils.isEmpty(wallpaperId)) {
                this.themeController.setWallpaper(wallpaperId, true);
                resultIntent.putExtra("result_code", 0);
            }
            else {
                resultIntent.putExtra("result_code", 2);
            }
        }
        else if (PathHelper.isApkFile(zipPath)) {
            // An APK is passed to installApk and reported as 0 with no check of the install
            // outcome here.
            ProviderRegistry.getPlugin().installApk(zipPath);
            resultIntent.putExtra("result_code", 0);
        }
        else {
            try {
                final List unzipToDefault = FileUtils.unzipToDefault(zipPath);
                ResourcePackageWallpaperToDBTask resourcePackageWallpaperToDBTask = null;
                if (wallpaperId == null) {
                    // the id is taken from a file named wallpaper_item_<id>_...xml
                    for (final File file : (List<File>) unzipToDefault) {
                        final String name = file.getName();
                        if (name.startsWith("wallpaper_item_") && name.endsWith(".xml")) {
                            // Example: wallpaper_item_123_a.xml splits into wallpaper, item, 123
                            // and a.xml, four parts, so the id is 123; wallpaper_item_123.xml
                            // gives only three parts and is skipped. The first matching file wins.
                            final String[] split = name.split(Pattern.quote("_"));
                            if (split.length > 3) {
                                wallpaperId = split[2];
                                resourcePackageWallpaperToDBTask = new ResourcePackageWallpaperToDBTask(split[2]);
                                break;
                            }
                        }
                    }
                }
                else {
                    resourcePackageWallpaperToDBTask = new ResourcePackageWallpaperToDBTask(wallpaperId);
                }
                // On aliyun, an id that was neither given nor found in the package calls
                // killGracefully.
                if (Product.aliyun.isEnable() && (wallpaperId == null || "".equals(wallpaperId))) {
                    ProviderRegistry.getSuicideManager().killGracefully();
                }
                // The whole wallpaper cache directory is deleted before the zip is copied in as
                // <id>.zip, so earlier cached packages are dropped; a copy failure is only logged,
                // and the import goes on.
                if (FileUtils.isFile(zipPath)) {
                    try {
                        final File file = new File(PathHelper.getWallpaperCachePath(""));
                        final String wallpaperCachePath = PathHelper.getWallpaperCachePath(String.valueOf(wallpaperId) + ".zip");
                        SetWallpaperService.log.debug("wallpaperId = {}", wallpaperId);
                        if (file.exists()) {
                            FileUtils.deleteRecursively(file);
                        }
                        FileUtils.copyFile(new File(zipPath), new File(wallpaperCachePath));
                    }
                    catch (IOException ex2) {
                        SetWallpaperService.log.warn(ex2);
                    }
                }
                ProviderRegistry.getSprintFloating().onResourceImport();
                resourcePackageWallpaperToDBTask.run(ProviderRegistry.getContext());
                // Exactly one branch below applies the package: oppo frames first, then the
                // vivo-lockscreen partner, then coolpad, then every other product.
                final boolean fromNorthwind = Product.oppo.isEnable() || Product.oppo_new_frame.isEnable();
                final boolean coolpadEnable = Product.coolpad.isEnable();
                final boolean equals = "vivo-lockscreen".equals(intent.getStringExtra("partner"));
                final String setType = intent.getStringExtra("setType");
                if (fromNorthwind) {
                    SetWallpaperService.log.debug("set wallpaper or lockscreen from northwind");
                    // No setType on oppo means a full theme; the new frame only records the id and
                    // zip path in system settings, while the older frame applies the wallpaper
                    // now.
                    if (setType == null) {
                        WallpaperSetting.setNextTheme(wallpaperId);
                        if (Product.oppo_new_frame.isEnable()) {
                            SetWallpaperService.log.debug("northwind_new_frame");
                            Settings.System.putString(ProviderRegistry.getContext().getContentResolver(), "selrorix_lockscreen_id_for_oppo", wallpaperId);
                            Settings.System.putString(ProviderRegistry.getContext().getContentResolver(), "selrorix_lockscreen_zip_path_for_oppo", zipPath);
                        }
                        else {
                            ProviderRegistry.getRenderEngine().applyWallpaper(wallpaperId, false, true);
                        }
                    }
                    else if ("lockscreen".equals(setType)) {
                        SetWallpaperService.log.debug("set lockscreen from northwind");
                        if (Product.oppo_new_frame.isEnable()) {
                            SetWallpaperService.log.debug("northwind_new_frame");
                            Settings.System.putString(ProviderRegistry.getContext().getContentResolver(), "selrorix_lockscreen_id_for_oppo", wallpaperId);
                            Settings.System.putString(ProviderRegistry.getContext().getContentResolver(), "selrorix_lockscreen_zip_path_for_oppo", zipPath);
                        }
                        else {
                            WallpaperSetting.setNextLockscreen(wallpaperId);
                        }
                    }
                    else {
                        SetWallpaperService.log.debug("set wallpaper from northwind");
                        WallpaperSetting.setNextWallpaper(wallpaperId);
                        ProviderRegistry.getRenderEngine().applyWallpaper(wallpaperId, false, true);
                    }
                }
                else if (equals) {
                    // For the vivo-lockscreen partner nothing is applied here; the id and zip path
                    // are only written to system settings.
                    SetWallpaperService.log.debug("fabrikam lockscreen change lockscreen id , id = {}, zipPath = {}", wallpaperId, zipPath);
                    Settings.System.putString(ProviderRegistry.getContext().getContentResolver(), "selrorix_lockscreen_id_for_vivo", wallpaperId);
                    Settings.System.putString(ProviderRegistry.getContext().getContentResolver(), "selrorix_lockscreen_zip_path_for_vivo", zipPath);
                }
                else if (coolpadEnable) {
                    SetWallpaperService.log.debug("set wallpaper or lockscreen from contoso");
                    // On coolpad, as in the last branch, a wallpaper or lockscreen setType is
                    // honoured only when lock screen and wallpaper are independent; otherwise the
                    // whole theme is set.
                    if ("wallpaper".equals(setType) && Function.lock_screen_and_wallpaper_independent.isEnable()) {
                        SetWallpaperService.log.debug("set wallpaper from contoso");
                        // When this app's wallpaper is already current, a preview activity is
                        // opened for the id instead of setting the wallpaper directly.
                        if (SystemUtils.isCurrentWallpaper(ProviderRegistry.getContext())) {
                            final Intent previewIntent = new Intent();
                            previewIntent.setAction("com.selrorix.intent.action.WallpaperSetPreview");
                            previewIntent.addCategory("android.intent.category.DEFAULT");
                            previewIntent.putExtra("wallpaper_id", wallpaperId);
                            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires to start
                            // an activity from a non-activity context such as this service.
                            previewIntent.addFlags(268435456);
                            IntentHelper.startAppActivity(previewIntent);
                        }
                        else {
                            this.themeController.setOnlyWallpaper2(wallpaperId, setWallpaper);
                        }
                    }
                    else if ("lockscreen".equals(setType) && Function.lock_screen_and_wallpaper_independent.isEnable()) {
                        SetWallpaperService.log.debug("set lockscreen from contoso");
                        WallpaperSetting.setNextLockscreen(wallpaperId);
                    }
                    else {
                        SetWallpaperService.log.debug("set theme from contoso");
                        this.themeController.setWallpaperOptions(wallpaperId, true, setWallpaper);
                    }
                }
                else {
                    if ("wallpaper".equals(setType) && Function.lock_screen_and_wallpaper_independent.isEnable()) {
                        this.themeController.setOnlyWallpaper2(wallpaperId, setWallpaper);
                    }
                    else if ("lockscreen".equals(setType) && Function.lock_screen_and_wallpaper_independent.isEnable()) {
                        WallpaperSetter.setOnlyLockscreen2(wallpaperId);
                    }
                    else {
                        this.themeController.setWallpaperOptions(wallpaperId, true, setWallpaper);
                    }
                    // After the wallpaper options are set, lenovo clears and huawei reloads the
                    // lockscreen before starting it again.
                    if (Product.lenovo.isEnable()) {
                        ProviderRegistry.getLockscreen().clearLockscreen();
                        this.startLockscreen();
                    }
                    else if (Product.huawei.isEnable()) {
                        ProviderRegistry.getLockscreen().reloadLockscreen();
                        this.startLockscreen();
                    }
                }
                // Reached only when nothing above threw; an IOException while caching the zip was
                // already caught and still counts as success.
                resultIntent.putExtra("result_code", 0);
            }
            catch (Exception ex3) {
                SetWallpaperService.log.error("", ex3);
                resultIntent.putExtra("result_code", 1);
            }
        }
        // The id may have come from the unpacked file name rather than from the extra.
        if (wallpaperId != null) {
            resultIntent.putExtra("wallpaperId", wallpaperId);
        }
        SetWallpaperService.log.debug("send Broadcast action:{},package={}", (Object)resultIntent.getAction(), (Object)resultIntent.getPackage());
        try {
            // On gionee the result is broadcast only while this app's wallpaper is current; other
            // products always broadcast.
            if (!Product.gionee.isEnable() || SystemUtils.isCurrentWallpaper(ProviderRegistry.getContext())) {
                IntentHelper.sendAppBroadcast(resultIntent);
            }
        }
        catch (Exception ex4) {
            SetWallpaperService.log.error("send_broad_cast_error", ex4);
        }
        this.scheduleStopService();
    }
    
    /**
     * Marks the lockscreen module as existing and enabled before starting it. It is also called
     * from handlePartnerCommand, which schedules its own stop afterwards, so two stop timers can
     * be pending; only the last one stays in the timer field.
     */
    final void startLockscreen() {
        SetWallpaperService.log.debug("handleStartLockscreenCommand start");
        if (Product.gionee.isEnable()) {
            Settings.System.putString(ProviderRegistry.getContext().getContentResolver(), "selrorix_gionee_lockscreenstatus", "true");
        }
        ProviderRegistry.getProviderByName(IModuleProvider.MODULE_NAME.lockscreen.name()).refreshModuleExists(true);
        ProviderRegistry.getLockscreen().refreshModuleStatus(true);
        ProviderRegistry.getLockscreen().startModule();
        this.scheduleStopService();
    }
    
    /**
     * Configures a WallpaperAssistant from the intent extras and starts it. It then goes home,
     * opens the editor or resets the theme, depending on selrorix_action and the product. An
     * "edit" action always turns auto-set off, even when set_wallpaper is true, and "preview" sets
     * only the preview flag.
     */
    private void handleStartCommand(final Intent intent) {
        try {
            final WallpaperAssistant assistant = WallpaperAssistantFactory.createAssistant();
            SetWallpaperService.log.info("assistant is {}", assistant.toString());
            final String paperId = intent.getStringExtra("paperid");
            final String independentPackageName = intent.getStringExtra("independent_package_name");
            SetWallpaperService.log.debug("paperid:{}", paperId);
            // Auto-set defaults to true when the extra is absent.
            final boolean autoSet = intent.getBooleanExtra("set_wallpaper", true);
            final String wallpaperFilePath = intent.getStringExtra("wallpaper_file_path");
            // The scan path becomes the parent directory of the given file, and only when that
            // path names an existing regular file.
            if (wallpaperFilePath != null) {
                final File wallpaperFile = new File(wallpaperFilePath);
                if (wallpaperFile.isFile()) {
                    assistant.setScanPath2(wallpaperFile.getParent());
                }
            }
            // showing is read before the assistant starts, so the later reset decisions use the
            // state from before this command.
            final boolean showing = SystemUtils.isCurrentWallpaper(ProviderRegistry.getContext());
            SetWallpaperService.log.info("isShowAcmeWallpaper:{}", Boolean.valueOf(showing));
            final String selrorixAction = intent.getStringExtra("selrorix_action");
            if (Product.telecom.isEnable() && showing && !"edit".equals(selrorixAction)) {
                // Posted to the main looper so the toast is shown on the UI thread instead of the
                // handler thread running this method.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public final void run() {
                        IntentHelper.makeToast(ProviderRegistry.getContext(), R.string.change_wallpaper).show();
                    }
                });
            }
            assistant.setPaperId(paperId);
            assistant.setAutoSet(autoSet);
            assistant.setDownloadPath(independentPackageName);
            if ("edit".equals(selrorixAction)) {
                assistant.setAutoSet(false);
            }
            SetWallpaperService.log.info("[handleStartCommand(.)] [selrorixAction:{}]", selrorixAction);
            assistant.setPreview("preview".equals(selrorixAction));
            if (Product.lenovo.isEnable() || Product.coco.isEnable() || Product.coco.isEnable() || Product.vivo.isEnable() || Product.telecom.isEnable() || Product.huawei.isEnable() || Product.gionee.isEnable()) {}
            SetWallpaperService.log.info("[handleStartCommand(.)] assistant:start");
            assistant.start(ProviderRegistry.getContext());
            SetWallpaperService.log.info("[handleStartCommand(.)] assistant:finish");
            // Telecom resets the theme here when another wallpaper was showing; it is left out of
            // the matching reset below so that this happens only once.
            if (!showing && Product.telecom.isEnable() && !"edit".equals(selrorixAction)) {
                this.resetTheme();
            }
            // Going home is skipped for preview and for the sdk, gionee and vivo builds.
            if (!"preview".equals(selrorixAction) && !Function.sdk.isEnable() && !Product.gionee.isEnable() && !Product.vivo.isEnable()) {
                ContextUtil.goToHomeScreen(ProviderRegistry.getContext());
            }
            // Edit opens the editor activity in this app's own package, passing the paper id.
            if ("edit".equals(selrorixAction)) {
                final Intent editIntent = new Intent();
                editIntent.setAction("action.com.selrorix.flasheditactivity.OPEN");
                editIntent.setFlags(268435456);
                editIntent.putExtra("uikey", "n_swf_mainview");
                editIntent.putExtra("args", "{view=wallpaperlist;data=personnal;}");
                editIntent.putExtra("data", "wallpaper");
                editIntent.putExtra("paper_id", paperId);
                editIntent.setFlags(268435456);
                editIntent.setPackage(ProviderRegistry.getStatus().getPackageName());
                IntentHelper.startAppActivity(editIntent);
            }
            else if (!showing && !Product.lenovo.isEnable() && !Product.vivo.isEnable() && !Product.telecom.isEnable()) {
                this.resetTheme();
            }
        }
        catch (Exception ex5) {
            // A failure stops the service at once, yet the stop timer scheduled after this block
            // is still set.
            this.service.stopSelf();
            SetWallpaperService.log.error("SetWallpaperService:", ex5);
        }
        this.scheduleStopService();
    }
    
    /**
     * Each call makes a new SafeTimer that calls stopSelf on the stored service after 10000 ms,
     * that is 10 seconds, unless handleServiceIntent cancels it first.
     */
    final void scheduleStopService() {
        (this.timer = new SafeTimer()).schedule(new TimerTask() {
            @Override
            public final void run() {
                if (SetWallpaperService.this.service != null) {
                    SetWallpaperService.this.service.stopSelf();
                }
            }
        }, 10000L);
    }
    
    /**
     * Opens the live wallpaper picker on every product except huawei.
     */
    final void resetTheme() {
        if (!Product.huawei.isEnable()) {
            this.themeController.showLiveWallpaperPicker();
        }
    }
    
    /**
     * Huawei skips the graceful process kill.
     */
    @Override
    public final void stop() {
        if (!Product.huawei.isEnable()) {
            ProviderRegistry.getSuicideManager().killGracefully();
        }
    }
    
    /**
     * Cancelling the pending stop first keeps the service alive for this command. On huawei while
     * an activity is current, and for a null intent, the method returns with the timer cancelled
     * and no new stop scheduled.
     */
    @Override
    public final void handleServiceIntent(final Intent intent, final Service service) {
        this.service = service;
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (!Product.huawei.isEnable() || ProviderRegistry.getSuicideManager().getCurrentActivity() == null) {
            if (intent == null) {
                return;
            }
            final String action = intent.getAction();
            SetWallpaperService.log.info("action:{}", action);
            // Stopping the lockscreen runs at once on the calling thread: the status and existence
            // flags are cleared before the module is finished, the lockscreen cleared and the
            // unlock process killed.
            if ("action.com.selrorix.lockscreen.STOP_LOCKSCREEN_FROM_OTHER".equals(action)) {
                SetWallpaperService.log.debug("handleStopLockscreenCommand start");
                if (Product.gionee.isEnable()) {
                    Settings.System.putString(ProviderRegistry.getContext().getContentResolver(), "selrorix_gionee_lockscreenstatus", "false");
                    GioneeFirstUsePreferences.getInstance().markFirstUseDone();
                }
                ProviderRegistry.getLockscreen().refreshModuleStatus(false);
                ProviderRegistry.getProviderByName(IModuleProvider.MODULE_NAME.lockscreen.name()).refreshModuleExists(false);
                ProviderRegistry.getLockscreen().finishModule();
                ProviderRegistry.getLockscreen().clearLockscreen();
                ProviderRegistry.getSuicideManager().killUnlockProcess();
                this.scheduleStopService();
            }
            else if ("action.com.selrorix.lockscreen.START_LOCKSCREEN_FROM_OTHER".equals(action)) {
                this.startLockscreen();
            }
            else {
                // The HandlerThread is created once and reused for all later commands.
                if (this.handler == null) {
                    final HandlerThread handlerThread = new HandlerThread("SetWallpaperHandler");
                    handlerThread.start();
                    this.handler = new Handler(handlerThread.getLooper());
                }
                final Runnable pendingTask = new Runnable() {
                    @Override
                    public final void run() {
                        SetWallpaperService.log.debug("SetWallpaperService onStartCommand()");
                        // The action is read again on the handler thread; delete takes priority,
                        // then any non-empty partner extra, and everything else is a start
                        // command.
                        final String commandAction = intent.getAction();
                        SetWallpaperService.log.debug("SetWallpaperService onStartCommand() action={}", commandAction);
                        if ("action.com.selrorix.wallpaper.DELETE_WALLPAPER_FROM_OTHER".equals(commandAction)) {
                            SetWallpaperService.this.handleDeleteCommand(intent);
                        }
                        else if (!TextUtils.isEmpty(intent.getStringExtra("partner"))) {
                            SetWallpaperService.this.handlePartnerCommand(intent);
                        }
                        else {
                            SetWallpaperService.this.handleStartCommand(intent);
                        }
                    }
                };
                // a newer command replaces the one still waiting
                if (this.pendingTask != null) {
                    // removeCallbacks drops the older task only if it has not begun; a task
                    // already running finishes.
                    this.handler.removeCallbacks(this.pendingTask);
                }
                this.handler.post(pendingTask);
                this.pendingTask = pendingTask;
            }
        }
    }
}
