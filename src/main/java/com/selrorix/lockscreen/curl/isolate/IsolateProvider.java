/*
 * Shows a curl page over the screen and settles with other packages which one owns it. onStart
 * creates a CurlController whose callbacks show or hide the page, sets curlType from the process
 * type and broadcasts a curl_prepare sync carrying its priority and start time. It also registers
 * a screen on/off receiver and fetches the TelephonyManager. On an incoming curl_prepare,
 * receiveSyncModule compares priorities: the weaker side destroys itself, and the stronger side
 * sends curl_shutdown, which makes any receiving provider destroy itself. showFlag is shared with
 * CallStateListener and the controller callbacks and records whether the page counts as shown.
 */
package com.selrorix.lockscreen.curl.isolate;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fenrovel.component.perference.PushMessagePreferences;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.planting.utils.ContextUtil;
import com.selrorix.plugin.module.tools.SystemUtils;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.util.function.Product;
import com.selrorix.plugin.module.IsolateModule;
import com.selrorix.ui.curl.isolate.CurlLockScreenListener;
import com.selrorix.ui.curl.isolate.CurlWindowManager;

import app.wallpaper.CurlCallback;
import app.wallpaper.CurlController;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.LockScreenUtils;
import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;

public class IsolateProvider extends AbstractModuleProvider
        implements com.fenrovel.component.provider.IsolateProvider, IsolateModule,
        CurlLockScreenListener {

    Logger log;
    /**
     * Read by the controller callbacks so show and hide each run once until the flag flips back.
     */
    boolean showFlag;
    /**
     * Created in onStart, stopped and nulled in onStop.
     */
    CurlController curlView;
    /**
     * 1 for the wallpaper process, 2 for the lockscreen process, 0 otherwise; 0 makes
     * receiveSyncModule ignore curl_prepare.
     */
    private int curlType;
    /**
     * Start time sent with curl_prepare and used to break priority ties.
     */
    private long lastTimestamp;
    /**
     * Makes the process-start event log once per start; onStop resets it.
     */
    boolean processStartLogged;
    private IsolateProvider.LockerServiceBrocastReceiver screenReceiver;
    private CallStateListener phoneListener;
    private TelephonyManager telephonyManager;

    public IsolateProvider() {
        log = LoggerFactory.getLogger(IsolateProvider.class);
        showFlag = false;
        curlType = 0;
        lastTimestamp = 0L;
        processStartLogged = false;
    }

    final void hideCurlView() {
        log.debug("hideIsolateCurlView");
        CurlWindowManager.removeCurlPage(ProviderRegistry.getContext());
    }

    private boolean isLockEnabled() {
        boolean isEnable = ProviderRegistry.getLockscreen().isEnable();
        log.debug((new StringBuilder()).append("isLockEnable = ").append(isEnable).toString());
        return isEnable;
    }

    /**
     * Worked values: curlType 1 gives 800 with the lock screen enabled and 600 without. curlType 2
     * gives 700 when enabled, otherwise 400 for the exact base package, 200 for the wallpaper
     * resource prefix and 300 for the rest. Any other curlType gives 0.
     */
    private int getCurlPriority() {
        String packageName = ProviderRegistry.getContext().getPackageName();
        int priority = 300;
        if (curlType == 1) {
            if (isLockEnabled()) {
                priority = 800;
            } else {
                priority = 600;
            }
        } else if (curlType == 2) {
            if (isLockEnabled()) {
                priority = 700;
            } else if ("com.selrorix".equals(packageName)) {
                priority = 400;
            } else if (packageName.startsWith("com.selrorix.wallpaper.resource")) {
                priority = 200;
            } else if (!packageName.startsWith("com.selrorix") && packageName.startsWith(
                    "com.nq.live.sprintid")) {
            } else {
                priority = 300;
            }
        } else {
            priority = 0;
        }
        log.debug(
                (new StringBuilder()).append("getCurrentCurlPriority pkgName={}, curlType={}, priority={}").toString(),
                packageName, Integer.valueOf(curlType), Integer.valueOf(priority));
        return priority;
    }

    @Override
    public final void onLockScreenOpen(String pushId) {
        log.debug("onOpenLockScreen id={}", pushId);
        // With the product flag on, a separate activity is started by action; otherwise the
        // lockscreen module is marked present and opened with the push id.
        if (Product.spotify.isEnable()) {
            Intent intent = new Intent();
            intent.setAction("com.selrorix.spotify.MAIN");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startAppActivity(intent);
        } else {
            ProviderRegistry.getProviderByName("lockscreen").refreshModuleExists(true);
            ProviderRegistry.getLockscreen().openLockScreen(pushId, true);
        }
    }

    public final void setShowFlag(boolean flag) {
        log.debug("setShowFlag flag={}", Boolean.valueOf(flag));
        showFlag = flag;
    }

    @Override
    public final void onIsolate() {
        Intent intent = new Intent();
        intent.setAction("com.selrorix.Isolate.notifyhasnewwallpaper");
        // Carries the sender's package so receivers can tell where the notice came from.
        intent.putExtra("package", ProviderRegistry.getStatus().getPackageName());
        IntentHelper.sendAppBroadcast(intent);
        log.info("notifyHasNewWallpaper:{}", intent);
    }

    @Override
    public final void onRelease() {
        log.debug("closeIsolate");
        // Unlike onStop this keeps the controller, so the next screen-on can start it again.
        if (curlView != null) {
            curlView.stop();
        }
        hideCurlView();
        // Clearing the flag lets the next onShow show the page again.
        showFlag = false;
        if (phoneListener != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
    }

    @Override
    public final void onReset() {
        log.debug("registerPhoneListener");
        // telephonyManager is only set in onStart, so this needs onStart to have run first.
        if (phoneListener == null) {
            phoneListener = new CallStateListener(this);
        }
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.isolate;
    }

    @Override
    protected void onStart(Intent intent) {
        log.debug("onStart");
        super.onStart(intent);
        // Made once per start; onStop nulls it so a later start builds a new one.
        if (curlView == null) {
            curlView = new CurlController(getContext(), new CurlCallback() {
                @Override
                public final void onHide() {
                    if (showFlag) {
                        hideCurlView();
                        showFlag = false;
                    }
                }

                @Override
                public final void onShow() {
                    if (!showFlag) {
                        log.debug("showIsolateCurlView");
                        CurlWindowManager.setListener(IsolateProvider.this);
                        // showFlag is set even when the module is disabled and nothing is shown,
                        // so further onShow calls do nothing until onHide or onRelease clears it.
                        if (isEnable()) {
                            CurlWindowManager.showCurlPage(ProviderRegistry.getContext());
                        }
                        if (Product.spotify.isEnable()) {
                            CurlWindowManager.notifyNewWallpaper();
                        }
                        showFlag = true;
                    }
                }
            });
        }
        // Other process types leave curlType at 0 from the constructor or onStop.
        IStatusProvider.PROCESS_TYPE process_type = ProviderRegistry.getStatus().getProcessType();
        if (process_type == IStatusProvider.PROCESS_TYPE.wallpaper) {
            curlType = 1;
        } else if (process_type == IStatusProvider.PROCESS_TYPE.lockscreen) {
            curlType = 2;
        }
        log.debug("notifyCurlPrepare curlType={}", Integer.valueOf(curlType));
        // The same value is sent and kept, so the tie-break compares this exact start time.
        lastTimestamp = System.currentTimeMillis();
        Intent intent1 = new Intent();
        intent1.putExtra("priority", getCurlPriority());
        intent1.putExtra("timestamp", lastTimestamp);
        sendSyncModule(intent1, IModuleProvider.MODULE_METHOD.sync_package, "curl_prepare");
        // Registered once per start and unregistered in onStop.
        if (screenReceiver == null) {
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction(Intent.ACTION_SCREEN_ON);
            intentfilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenReceiver = new IsolateProvider.LockerServiceBrocastReceiver(this);
            getContext().registerReceiver(screenReceiver, intentfilter);
        }
        telephonyManager = (TelephonyManager) ProviderRegistry.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processStartLogged = false;
        log.debug("onStop");
        if (curlView != null) {
            curlView.stop();
            curlView = null;
        }
        if (screenReceiver != null) {
            getContext().unregisterReceiver(screenReceiver);
            screenReceiver = null;
        }
        curlType = 0;
        if (phoneListener != null) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
        }
        telephonyManager = null;
    }

    @Override
    public void receiveSyncModule(Intent intent, String fromPackage, String operation) {
        super.receiveSyncModule(intent, fromPackage, operation);
        boolean flag = true;
        int type = 0;
        log.debug(
                "receiveSyncModule fromPackage:{} operation:{} curlType:{} type:{}",
                new Object[]{fromPackage, operation, Integer.valueOf(curlType), Integer.valueOf(type)});
        // curl_shutdown goes straight to destroyModule; other operations, or a curl_prepare while
        // curlType is 0, are ignored.
        if (!"curl_shutdown".equals(operation)) {
            if (!"curl_prepare".equals(operation) || curlType == 0) {
                return;
            }
            // Missing extras read as 0, so a prepare without a priority loses to any positive own
            // priority.
            long timestamp = intent.getLongExtra("timestamp", 0L);
            int priority = intent.getIntExtra("priority", 0);
            int currentCurlPriority = getCurlPriority();
            log.debug("isShowCurl curlPriority={}, myPriority={}, timestamp={}", Integer.valueOf(priority),
                    Integer.valueOf(currentCurlPriority), Long.valueOf(timestamp));
            // higher priority keeps the curl page; on a tie the later start keeps it
            if (currentCurlPriority <= priority) {
                if (currentCurlPriority == priority) {
                    log.debug("isShowCurl priority == curlPriority");
                    // Example with both at 700: if ours started at 1000 and theirs at 1500, or
                    // both at 1500, flag turns false and this module destroys itself; if ours
                    // started at 2000 we keep the page and send curl_shutdown.
                    if (lastTimestamp <= timestamp) {
                        flag = false;
                    }
                } else {
                    flag = false;
                }
            }
            if (flag) {
                log.debug("notifyCurlShutdown");
                sendSyncModule(new Intent(),
                        IModuleProvider.MODULE_METHOD.sync_package, "curl_shutdown");
                return;
            }
        }
        destroyModule();
    }

    @Override
    public void refreshModuleExists(boolean exists) {
        // Wallpaper recommendation stays on if either this module or the curl page provider
        // reports existing.
        if (exists || ProviderRegistry.getCurlPage().isExist()) {
            PushMessagePreferences.getInstance().setWallpaperRecommendedEnabled(true);
        } else {
            PushMessagePreferences.getInstance().setWallpaperRecommendedEnabled(false);
        }
        super.refreshModuleExists(exists);
    }

    @Override
    public void refreshModuleStatus(boolean enabled) {
        // Same rule as refreshModuleExists, using the enabled state.
        if (enabled || ProviderRegistry.getCurlPage().isEnable()) {
            PushMessagePreferences.getInstance().setWallpaperRecommendedEnabled(true);
        } else {
            PushMessagePreferences.getInstance().setWallpaperRecommendedEnabled(false);
        }
        super.refreshModuleStatus(enabled);

    }

    @Override
    protected IStatusProvider.PROCESS_TYPE startProcess() {
        if (Product.spotify.isEnable()) {
            return IStatusProvider.PROCESS_TYPE.lockscreen;
        } else if (SystemUtils.isCurrentWallpaper(ProviderRegistry.getContext())) {
            return IStatusProvider.PROCESS_TYPE.wallpaper;
        } else {
            return IStatusProvider.PROCESS_TYPE.lockscreen;
        }
    }

    public static class LockerServiceBrocastReceiver extends SelrorixBroadcastReceiver {

        final IsolateProvider provider;

        public LockerServiceBrocastReceiver(IsolateProvider isolateProvider) {
            super();
            provider = isolateProvider;
        }

        @Override
        public final void onReceiveIntent(Context context, Intent intent) {
            if (intent != null) {
                if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                    boolean isEnable = ProviderRegistry.getLockscreen().isEnable();
                    provider.log.debug("isolate_receiver_screenon[lockscreen.isEnable={}]",
                            Boolean.valueOf(isEnable));
                    // If the product flag is on but the device is not secure, control falls to the
                    // next check and starts only when the lockscreen module is disabled.
                    if (Product.spotify.isEnable() && LockScreenUtils
                            .isSecure(ProviderRegistry.getContext())) {
                        provider.log.debug("startCurlWindow");
                        if (provider.curlView != null) {
                            provider.curlView.start();
                            // Logs the event on the first start after onStart only.
                            if (!provider.processStartLogged) {
                                UaTracker.log(UaEvent.curlpage_isolate_process_start,
                                        null);
                                provider.processStartLogged = true;
                            }
                        }
                    } else if (!isEnable) {
                        provider.log.debug("startCurlWindow");
                        if (provider.curlView != null) {
                            provider.curlView.start();
                            if (!provider.processStartLogged) {
                                UaTracker.log(UaEvent.curlpage_isolate_process_start,
                                        null);
                                provider.processStartLogged = true;
                            }
                        }
                    }
                } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                    provider.log.debug("isolate_receiver_screenoff");
                    // Screen-off hides the page, clears showFlag and drops the call listener
                    // through onRelease.
                    provider.onRelease();
                }
            }
        }
    }
}
