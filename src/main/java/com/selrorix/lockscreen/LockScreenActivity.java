/*
 * Drives the lock screen activity's lifecycle on behalf of a plugin host. onActivityCreate sets
 * the window flags and theme, makes the touch frame's view the content, and creates the home-key
 * watcher that onResume registers and onPause unregisters. Whether the screen was attached to the
 * wallpaper at creation is stored in attachedOnCreate. onResume and unlock compare it with a fresh
 * check to choose between finishing the activity and moving its task to the back. Back, volume and
 * menu presses are forwarded as action maps through the cross provider, and holding back and
 * volume-down together forces an unlock.
 */
package com.selrorix.lockscreen;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fenrovel.common.data.simple.util.OrderedMap;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.common.phone.util.TimeUtil;
import com.fenrovel.component.perference.LockscreenPreference;
import com.fenrovel.component.perference.SelrorixPluginVersionPreference;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.IUserProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.CardPlugin;
import com.fenrovel.component.provider.impl.RemoteControl;
import com.fenrovel.component.provider.impl.TouchFrame;
import com.fenrovel.component.provider.tools.PluginActivityHandler;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.ContextUtil;
import com.selrorix.plugin.module.tools.SystemUtils;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.KeyguardUtil;
import com.fenrovel.planting.utils.LockScreenUtils;
import com.fenrovel.planting.utils.ResourceDbLoader;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IActionMap;

import java.util.Collection;
import java.util.List;

import app.wallpaper.LockScreenWatcher;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

/**
 * Instances are the lockscreen provider's registered handler; onStop compares against that
 * registration and onDestroy releases it.
 */
public class LockScreenActivity extends PluginActivityHandler {

    /**
     * Returns true only when the app's wallpaper is current, the
     * lock_screen_and_wallpaper_independent function is off, and every card plugin's installed
     * version equals its package version; a null plugin map counts as matching. Example: one
     * plugin installed at version 3 while its package reports 4 returns false at once, without
     * checking the rest.
     */
    private static boolean isAttachedToLockScreen(final Context context) {
        boolean returnValue = false;
        if (SystemUtils.isCurrentWallpaper(context)) {
            if (!Function.lock_screen_and_wallpaper_independent.isEnable()) {
                OrderedMap cardPlugins = ProviderRegistry.getPlugin().getPlugins();
                if (cardPlugins != null) {
                    SelrorixPluginVersionPreference pluginVersionPreference = SelrorixPluginVersionPreference
                            .getInstance();
                    for (CardPlugin cardPlugin : (Collection<CardPlugin>) cardPlugins.values()) {
                        int installVersion = pluginVersionPreference
                                .getInstalledVersion(cardPlugin.getName(),
                                        cardPlugin.getVersion());
                        int packageVersion = cardPlugin.getVersion();
                        if (installVersion != packageVersion) {
                            return false;
                        }
                    }
                }
                returnValue = true;
            }
        }
        return returnValue;
    }

    private RemoteControl clientRegistration;

    /**
     * Created in onActivityCreate, so onResume, onPause and onKeyDown rely on onActivityCreate
     * having run first.
     */
    private SystemDialogWatcher screenController;
    private Logger logger = LoggerFactory.getLogger(LockScreenActivity.class);
    private String paperId;
    /**
     * Reloaded from the user-defined-unlock preference on every onResume; it gates the back plus
     * volume-down forced unlock.
     */
    private boolean forceUnlockEnabled = true;
    /**
     * Set in onKeyDown and cleared in onKeyUp, so together with backPressed it records whether
     * both keys are down at the same moment.
     */
    private boolean volumeDownPressed = false;
    private boolean backPressed = false;
    /**
     * True between onPause and the next onResume; while it is true, unlock falls back to the plain
     * unlock type.
     */
    boolean paused = false;
    /**
     * Handed to LockScreenWatcher in onStart, only for the coolpad product.
     */
    private Handler handler = new HomeKeyHandler(this);
    /**
     * Set by onNewIntent and onActivityCreate, then logged and cleared in onResume.
     */
    private boolean newIntentReceived;

    /**
     * Attachment state captured once at creation; onResume and unlock compare it with a fresh
     * isAttachedToLockScreen result instead of overwriting it.
     */
    boolean attachedOnCreate;

    @Override
    public final boolean isInitialized() {
        return false;
    }

    /**
     * Reads the old intent's paper_id before setIntent replaces it, and uses it only for logging.
     * paperId becomes the new intent's paper_id, or the current wallpaper when that extra is
     * absent, and is then passed to the touch frame.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        this.newIntentReceived = true;
        String onepaperid = getActivity().getIntent().getStringExtra(
                "paper_id");
        getActivity().setIntent(intent);
        String twopaperid = getActivity().getIntent().getStringExtra(
                "paper_id");
        String defaultPaperId = WallpaperSetting.getWallpaper();

        paperId = (twopaperid != null ? twopaperid : defaultPaperId);

        ProviderRegistry.getLockscreen().getTouchFrameOrDefault().onNewIntent(
                paperId);

        logger.debug("onNewIntent onepaperid:{} twopaperid:{}", onepaperid,
                twopaperid);

    }

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        // Starts the timer that the two elapsed-time log lines near the end of this method read.
        TimeUtil.markStartTime();
        this.newIntentReceived = true;
        logger.debug("[locker-activity] [created]");
        paused = false;

        // Resource saving runs on a ThreadHelper worker, so creation does not wait for it.
        ThreadHelper.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                ResourceDbLoader.saveAllResourcesIntoDb();
            }

        });

        ProviderRegistry.getRenderEngine().setTouchEnabled(true);
        ProviderRegistry.getLockscreen().isLockable();

        this.attachedOnCreate = isAttachedToLockScreen(getActivity()
                .getApplicationContext());

        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        boolean isKeyguardSecure = LockScreenUtils
                .isSecure(ProviderRegistry
                        .getContext());
        logger.debug("onCreate isKeyguardSecure={}", isKeyguardSecure);

        // Show-when-locked and dismiss-keyguard flags are added unless the spotify product is
        // enabled and the keyguard is secure. Example: spotify enabled with a secure keyguard adds
        // no flags; spotify disabled adds them whether or not the keyguard is secure.
        if (!Product.spotify.isEnable() || (Product.spotify.isEnable() && !isKeyguardSecure)) {
            getActivity().getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        // Android requires window features to be requested before content is set, which
        // setContentView below does.
        getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
        boolean attachedToLockScreen = this.attachedOnCreate;
        // The wallpaper theme is applied only when attached, and before setContentView so that it
        // applies to the content.
        if (attachedToLockScreen) {
            getActivity().setTheme(
                    android.R.style.Theme_Wallpaper_NoTitleBar);
            // clientRegistration is set only when attached. onResume and onPause therefore
            // null-check it before use.
            this.clientRegistration = ProviderRegistry
                    .getLockscreen().getUiBinder();
        }

        logger.info("============= show 1");

        String intentPaper = getActivity().getIntent().getStringExtra(
                "paper_id");
        // Uses getTouchFrame here rather than the getTouchFrameOrDefault used elsewhere; the view
        // is built with the attachment state and the intent's paper_id, which may be null.
        TouchFrame touchFrame = ProviderRegistry
                .getLockscreen().getTouchFrame();
        ((FragmentActivity) getActivity())
                .getSupportFragmentManager();
        touchFrame.onScreenOff();

        View rootView = touchFrame.createView(ProviderRegistry
                .getContext(), attachedToLockScreen,
                intentPaper);

        logger.info("============= show 2");

        // A null view leaves the content unset. A view still held by an earlier parent is detached
        // first, since Android refuses to add a view that already has a parent.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            getActivity().setContentView(rootView);
        }

        logger.info("============= show 3");
        // For the telecom product, announces this package by broadcast and then starts the telecom
        // lock screen service activity, both through the unchecked IntentHelper calls.
        if (Product.telecom.isEnable()) {
            Intent intentTele = new Intent();
            intentTele.setAction("ki.tp.action.broadcast.LOCKSERVICE");
            intentTele.putExtra("packageName", getActivity().getPackageName());
            IntentHelper.sendBroadcastUnchecked(intentTele);

            Intent intentTeleOpen = new Intent();
            intentTeleOpen.setAction("com.tele.lockscreenservice.open");

            IntentHelper
                    .startAppActivityUnchecked(intentTeleOpen);
        }

        // Home-key presses are counted as an unlock type and stop the shake on the touch frame.
        // The watcher is registered in onResume and unregistered in onPause.
        screenController = new SystemDialogWatcher(
                getActivity());
        // On a home press, logs unlock_home with the current wallpaper id, then tells the touch
        // frame about the home press and that the lock is going away, in that order.
        screenController.setListener(new HomeKeyListener() {

            @Override
            public void onHomePressed() {
                IUaMap uaMap = UaTracker.creatUaMap().append(
                        "ua_action", "unlock_home");
                uaMap.append("id",
                        WallpaperSetting.getWallpaper());
                UaTracker.log(UaEvent.lockscreen_unlock_type,
                        uaMap);
                logger.debug("onHomePressed prepared stopShake");
                ProviderRegistry.getLockscreen().getTouchFrameOrDefault()
                        .onHomePressed();
                ProviderRegistry.getLockscreen().getTouchFrameOrDefault()
                        .onLockAway();
            }

        });

        logger.debug("[locker-activity] [total] [spend] [{}]",
                TimeUtil.elapsedSinceMark());

        logger.debug("[onCreate costTime:{}]",
                TimeUtil.elapsedSinceMark());

        // This block runs only while isFirstSetLockscreen reports false, and marks the preference
        // after logging use_lockscreen. The logged id falls back from the intent's paper_id to the
        // current wallpaper and then to -1.
        if (!LockscreenPreference.getInstance().isFirstSetLockscreen()) {
            paperId = getActivity().getIntent().getStringExtra("paper_id");
            if (paperId == null) {
                paperId = WallpaperSetting.getWallpaper();
            }
            if (paperId == null) {
                paperId = "-1";
            }
            logger.info("onCreate intent wallpaperId is {}", paperId);
            IUaMap uaMap = UaTracker.creatUaMap();
            uaMap.append("id",
                    paperId);
            UaTracker.log(
                    UaEvent.use_lockscreen,
                    uaMap);
            LockscreenPreference.getInstance().markFirstSetLockscreen();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume up, volume down and menu are each sent to the cross provider as an
        // on_key_down key action whose value is key_back, key_volume_up, key_volume_down or
        // key_menu; other keys are not forwarded.
        ProviderRegistry.getLockscreen().isLockable();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            IActionMap map = ActionCreator.createActionMap();
            map.setEvent(EnumUtil.Event.on_key_down.name());
            map.setAction("key");
            map.put("value",
                    ActionCreator.createStringAction("key_back"));
            ProviderRegistry.getCross().sendAction(map);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            IActionMap map = ActionCreator.createActionMap();
            map.setEvent(EnumUtil.Event.on_key_down.name());
            map.setAction("key");
            map.put("value",
                    ActionCreator.createStringAction("key_volume_up"));
            ProviderRegistry.getCross().sendAction(map);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            IActionMap map = ActionCreator.createActionMap();
            map.setEvent(EnumUtil.Event.on_key_down.name());
            map.setAction("key");
            map.put(
                    "value",
                    ActionCreator.createStringAction("key_volume_down"));
            ProviderRegistry.getCross().sendAction(map);
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            IActionMap map = ActionCreator.createActionMap();
            map.setEvent(EnumUtil.Event.on_key_down.name());
            map.setAction("key");
            map.put("value",
                    ActionCreator.createStringAction("key_menu"));
            ProviderRegistry.getCross().sendAction(map);
        }

        // Only the forced-unlock path returns true; every other key returns false.
        boolean bool = false;

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            volumeDownPressed = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = true;
        }

        // back and volume down held together force an unlock
        if (backPressed && volumeDownPressed && forceUnlockEnabled) {
            // The intent carries type force_unlock. unlock uses that type when running in the
            // lockscreen process and not paused, which leads to finish rather than moveTaskToBack.
            // Example: with forceUnlockEnabled true, holding back and then pressing volume down
            // reaches here on the second key down.
            Intent lockIntent = new Intent("action.com.selrorix.lockscreen");
            lockIntent.setPackage(ProviderRegistry.getContext()
                    .getPackageName());
            lockIntent.putExtra("status", true);
            lockIntent.putExtra("type", "force_unlock");
            unlock(lockIntent);
            ProviderRegistry.getLockscreen().getTouchFrameOrDefault()
                    .onLockAway();

            // The home-key watcher is unregistered and the lock disabled right away, before the
            // posted unlock runs.
            screenController.unregister();
            ProviderRegistry.getLockscreen().setEnabledFlag(false);
            bool = true;
        }
        return bool;
    }

    /**
     * Posts the whole unlock to the UI thread, so it can be called from any thread. A null intent
     * is allowed and yields the plain unlock type.
     */
    public final void unlock(final Intent intent) {
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Activity activity = getActivity();
                final String type;
                // The intent's type is used and logged as lockscreen_unlock_type only when all
                // four conditions hold; otherwise the type falls back to unlock and no unlock-type
                // event is logged here.
                if (ProviderRegistry.getStatus().getProcessType() == IStatusProvider.PROCESS_TYPE.lockscreen
                        && paused == false && intent != null
                        && !StringUtils.isEmpty(intent.getStringExtra("type"))) {
                    type = intent.getStringExtra("type");
                    IUaMap uaMap = UaTracker.creatUaMap();
                    uaMap.append("ua_action", type);
                    uaMap.append("id",
                            WallpaperSetting.getWallpaper());
                    UaTracker.log(UaEvent.lockscreen_unlock_type,
                            uaMap);
                } else {
                    type = "unlock";
                }
                logger.debug("[statistic] [{}] [{}] [{}]",
                        "lockscreen_unlock_" + type, "1",
                        WallpaperSetting.getWallpaper());

                // Unlock counting runs on a worker thread, off the UI thread.
                ThreadHelper.getInstance().execute(new Runnable() {

                    @Override
                    public void run() {
                        IUserProvider provider = ProviderRegistry.getUser();
                        IUserProvider.UserEvent unlockTimes = IUserProvider.UserEvent.unlock_times;
                        provider.countUnlock();
                    }
                });

                ProviderRegistry.getLockscreen().isLockable();
                // Attachment is checked again, so a change since creation sends the activity down
                // the finish path.
                boolean currentAttach = isAttachedToLockScreen(activity
                        .getApplicationContext());
                logger.info("currentAttach:{} attach:{} type:{}",
                        currentAttach, attachedOnCreate,
                        type);
                boolean isForceFinish = ProviderRegistry.getLockscreen()
                        .isForceFinish();
                logger.info("unlock isForceFinish={}", isForceFinish);
                // The task moves to the back only for a plain unlock with unchanged attachment and
                // no force finish. Example: type force_unlock, or attachedOnCreate true with
                // currentAttach false, finishes the activity instead.
                if ("unlock".equals(type) && currentAttach == attachedOnCreate
                        && isForceFinish == false) {
                    ActivityManager am = (ActivityManager) activity
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    // At most two tasks are requested. One or none means no other task lies
                    // behind, so a home intent carrying isToReal is started before the task moves
                    // back.
                    List<ActivityManager.RunningTaskInfo> RunningTaskInfoList = am
                            .getRunningTasks(2);
                    logger.debug("RunningTaskInfoList size:{}",
                            RunningTaskInfoList.size());
                    if (RunningTaskInfoList == null
                            || RunningTaskInfoList.size() <= 1) {
                        logger.debug("HOME needed!!!");
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        intent.putExtra("isToReal", true);
                        IntentHelper.startAppActivityUnchecked(intent);
                    }

                    activity.moveTaskToBack(true);
                    logger.info("activity moveTaskToBack");
                } else {
                    activity.finish();
                    // The force-finish flag is reset after finishing, so the next unlock is not
                    // forced to finish.
                    ProviderRegistry.getLockscreen().forceFinish(false);
                    logger.info("activity finish");
                }
            }
        });
    }

    /**
     * Clearing the flags on release means the forced unlock fires only while both keys are down
     * together; this method never consumes a key.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        ProviderRegistry.getLockscreen().isLockable();
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            volumeDownPressed = false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed = false;
        }
        return false;
    }

    @Override
    public final void onRestart() {
        logger.info("onRestart");
    }

    /**
     * Keep-alive is switched off first. Only when releaseHandler accepts this instance is the
     * shared touch frame destroyed and cleared and keep-alive turned back on.
     */
    @Override
    public final void onDestroy() {
        logger.debug("[locker-activity] [onDestroy]");
        ProviderRegistry.getSuicideManager().setKeepAlive(false);
        ProviderRegistry.getLockscreen().isLockable();

        if (ProviderRegistry.getLockscreen().releaseHandler(this)) {
            if (ProviderRegistry.getLockscreen().getTouchFrameOrDefault() != null) {
                ProviderRegistry.getLockscreen().getTouchFrameOrDefault()
                        .destroy();
            }
            ProviderRegistry.getLockscreen().clearTouchFrame();
            ProviderRegistry.getSuicideManager().setKeepAlive(true);
        }
    }

    /**
     * Opens the lockscreen_timing measurement that onStop closes with logEndTime.
     */
    @Override
    public final void onStart() {
        logger.info("onStart");
        ProviderRegistry.getLockscreen().isLockable();

        String paperid = WallpaperSetting.getWallpaper();
        IUaMap uaMap = UaTracker.creatUaMap().append("id",
                paperid);
        UaTracker.log(UaEvent.lockscreen_timing,
                uaMap, true);
        // The intent's paper_id wins; otherwise any value already set, for example by onNewIntent,
        // stays; otherwise the current wallpaper is used. onStop nulls the field, so each start
        // resolves it anew.
        String intentpaper = getActivity().getIntent().getStringExtra("paper_id");
        if (intentpaper != null) {
            this.paperId = intentpaper;
        } else {
            if (this.paperId == null) {
                this.paperId = paperid;
            }
        }
        ProviderRegistry.getNotification().wallpaperUpdate(
                this.paperId);

        // For coolpad, any earlier watch is stopped before a new one starts with HomeKeyHandler;
        // onStop pauses it.
        if (Product.coolpad.isEnable()) {
            LockScreenWatcher.stopWatch(getActivity());
            LockScreenWatcher.startWatch(getActivity(), handler);
        }
    }

    /**
     * Restarts the timer and clears newIntentReceived after logging it, so the log shows whether
     * creation or a new intent came before this resume.
     */
    @Override
    public final void onResume() {
        logger.debug("[locker-activity] [resume]");
        TimeUtil.markStartTime();
        logger.info("onResume intent paper_id is {} isNewIntent:{}",
                paperId, newIntentReceived);
        this.newIntentReceived = false;

        ProviderRegistry.getLockscreen().getTouchFrameOrDefault()
                .onResume();
        paused = false;
        ProviderRegistry.getLockscreen().setEnabledFlag(true);
        ProviderRegistry.getSuicideManager().setKeepAlive(true);
        ProviderRegistry.getLockscreen().getTouchFrameOrDefault()
                .setLockState(true);

        ProviderRegistry.getLockscreen().isLockable();

        // Pairs with the unregister in onPause.
        screenController.register();
        this.forceUnlockEnabled = LockscreenPreference.getInstance()
                .isUserDefineUnlock();

        // Registers only when the binder exists and is available; any exception is logged and does
        // not stop the resume.
        if ((this.clientRegistration != null) && (this.clientRegistration.isAvailable())) {
            try {
                logger.debug("onResume() clientRegisterEvent");
                this.clientRegistration.registerClientEvent();
            } catch (Exception e) {
                logger.warn(e);
            }
        }

        ThreadHelper.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                ProviderRegistry
                        .getUser().countLockscreenShow();
            }
        });

        boolean currentAttach = isAttachedToLockScreen(getActivity()
                .getApplicationContext());
        logger.info("currentAttach:{} attach:{}", currentAttach,
                attachedOnCreate);

        // Only a change from attached to detached finishes the activity; one created detached that
        // later becomes attached keeps running.
        if (currentAttach != attachedOnCreate) {
            if (this.attachedOnCreate) {
                getActivity().finish();
            }
        }

        // The coolpad service message carries 1 here and 0 in onPause.
        if (Product.coolpad.isEnable()) {
            logger.debug("oemco homekey on pause");
            LockScreenWatcher.sendServiceMessage(
                    "yulong.homekey.test.enable",
                    "1");
        }
        logger.info("on Resume use time:{}", TimeUtil.elapsedSinceMark());

        // For spotify, the isolate provider is released when the keyguard is not locked at resume.
        if (Product.spotify.isEnable() && !KeyguardUtil.isKeyguardLocked(ProviderRegistry
                .getContext())) {
            ProviderRegistry.getIsolate().onRelease();
        }
    }

    /**
     * Mirrors onResume: sets paused, disables the lock, unregisters the watcher and client event,
     * and for coolpad sends 0.
     */
    @Override
    public final void onPause() {
        logger.debug("[locker-activity] [pause]");
        TimeUtil.markStartTime();
        this.paused = true;
        ProviderRegistry.getLockscreen().setEnabledFlag(false);
        ProviderRegistry.getLockscreen().isLockable();

        this.screenController.unregister();
        if ((this.clientRegistration != null) && (this.clientRegistration.isAvailable())) {
            try {
                logger.debug("onPause(.) clientUnregisterEvent");
                this.clientRegistration.unregisterClientEvent();
            } catch (Exception e) {
                logger.warn(e);
            }
        }
        if (Product.coolpad.isEnable()) {
            logger.debug("oemco homekey on pause");
            LockScreenWatcher.sendServiceMessage(
                    "yulong.homekey.test.enable",
                    "0");
        }
        ProviderRegistry.getLockscreen().getTouchFrameOrDefault()
                .onPause();
        logger.info("on Pause use time:{}", TimeUtil.elapsedSinceMark());
    }

    @Override
    public final void onStop() {
        logger.debug("[locker-activity] [onStop]");
        // Nulling paperId makes the next onStart resolve it again from the intent or the
        // wallpaper.
        this.paperId = null;
        IUaMap uaMap = UaTracker.creatUaMap().append("id",
                WallpaperSetting.getWallpaper());
        UaTracker.logEndTime(UaEvent.lockscreen_timing,
                uaMap);
        ProviderRegistry.getLockscreen().getTouchFrameOrDefault().onStop();

        // onLockAway is sent only while the provider's registered handler is still this instance,
        // so an instance that is no longer registered does not send it.
        if (ProviderRegistry.getLockscreen().getHandler() == this) {
            ProviderRegistry.getLockscreen().getTouchFrameOrDefault()
                    .onLockAway();
        }

        if (Product.coolpad.isEnable()) {
            LockScreenWatcher.pauseWatch(getActivity());
        }
    }

    /**
     * Forwards the back press to the touch frame and returns true in every case.
     */
    @Override
    public final boolean onBackPressed() {
        logger.info("[onBackPressed()]");
        ProviderRegistry.getLockscreen().getTouchFrameOrDefault().onBackPressed();
        return true;
    }

}
