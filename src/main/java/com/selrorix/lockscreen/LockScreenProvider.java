/*
 * Lock-screen module provider that disables the system keyguard when it is not locked and starts
 * the lock screen activity on request. checkKeyguardStatus either disables the keyguard at once or
 * posts message 100 for one recheck three seconds later. onStop cancels that recheck and, except
 * on coolpad, posts 101 to reenable the keyguard. Both messages return through ProviderHandler on
 * the main looper into dispatchMessage. Sync operations between processes arrive in
 * receiveSyncModule, which routes unlock requests to the registered LockScreenActivity.
 */
package com.selrorix.lockscreen;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.KeyguardUtil;
import com.fenrovel.util.function.Product;
import com.selrorix.lockscreen.receiver.PhoneBroadcastReceiver;
import com.selrorix.plugin.card.impl.action.IActionMap;

import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class LockScreenProvider extends LockScreenModule {
    private Logger logger;
    private final LockScreenListener lockScreenListener;
    private PhoneBroadcastReceiver phoneReceiver;
    /**
     * Guards the lenovo start in onCreate so startModule runs at most once per provider instance.
     */
    private boolean moduleInstalled;
    /**
     * Bound to the main looper, so the delayed recheck and the reenable run on the main thread,
     * whichever thread builds the provider.
     */
    private Handler refreshHandler;

    public LockScreenProvider() {
        super();
        logger = LoggerFactory.getLogger(LockScreenProvider.class);
        lockScreenListener = new LockScreenEventListener();
        phoneReceiver = new PhoneBroadcastReceiver();
        moduleInstalled = false;
        refreshHandler = new ProviderHandler(this, Looper.getMainLooper());
    }

    /**
     * Only one recheck is queued; if the keyguard is still locked at that point, dispatchMessage
     * leaves it alone and queues nothing more.
     */
    private void checkKeyguardStatus() {
        boolean isSystemKeyguard = KeyguardUtil
                .isKeyguardLocked(ProviderRegistry
                        .getContext());
        logger.debug("isSystemKeyguard={}", isSystemKeyguard);
        if (!isSystemKeyguard) {
            KeyguardUtil.disableKeyguard(ProviderRegistry.getContext());
        } else {
            // check the keyguard again after 3 seconds
            Message msg = Message
                    .obtain(refreshHandler,
                            100);
            refreshHandler.sendMessageDelayed(msg, 3000L);
        }
    }

    @Override
    public final void checkLockscreen() {
        // Does nothing while the module is disabled.
        if (isEnable()) {
            checkKeyguardStatus();
        }
    }

    /**
     * Message 100 is the delayed recheck from checkKeyguardStatus and 101 the reenable posted by
     * onStop; other codes are ignored.
     */
    protected final void dispatchMessage(final Message message) {
        if (message.what == 100) {
            boolean isSystemKeyguard = KeyguardUtil
                    .isKeyguardLocked(ProviderRegistry.getContext());
            logger.debug(
                    "refreshModuleStatus_isSystemKeyguard={} after 3 second.",
                    isSystemKeyguard);
            if (!isSystemKeyguard) {
                KeyguardUtil.disableKeyguard(ProviderRegistry.getContext());
            }
        } else if (message.what == 101) {
            logger.debug("MSG_REENABLE_KEYGUARD");
            KeyguardUtil.reenableKeyguard();
        }
    }

    @Override
    public final boolean handleIntent(final Intent intent) {
        // Forwards the intent to the lockscreen process as an unlock sync operation, then reports
        // whether this process has a registered LockScreenActivity.
        sendSyncModule(intent,
                IModuleProvider.MODULE_METHOD.sync_process,
                IStatusProvider.PROCESS_TYPE.lockscreen,
                "unlock");
        return getLockScreenHandler() != null;
    }

    @Override
    public final boolean moveToBackIfTop() {
        Context context = getContext();
        boolean isTopActivity = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most two tasks and reads the first one as the top task. An empty list
        // returns false.
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(2);
        if (runningTasks.isEmpty()) {
            return false;
        }
        ActivityManager.RunningTaskInfo runningTask = runningTasks.get(0);
        ComponentName topActivity = runningTask.topActivity;
        logger.info("isTopActivity getClassName:{},getPackageName:{}",
                topActivity == null ? null : topActivity.getClassName(),
                topActivity == null ? null : topActivity.getPackageName());
        // Counts as top only when both the package and the class match the lock screen activity;
        // only then is the registered activity's task moved back.
        if (topActivity.getPackageName().equals(context.getPackageName())) {
            if (topActivity.getClassName().equals(
                    "com.selrorix.lockscreen.ui.LockScreenActivity")) {
                isTopActivity = true;
            }
        }

        if (isTopActivity) {
            LockScreenActivity lsActivity = getLockScreenHandler();
            lsActivity.getActivity().moveTaskToBack(true);
        }
        return isTopActivity;
    }

    @Override
    public final String getLockScreenClassName() {
        return "com.selrorix.lockscreen.ui.LockScreenActivity";
    }

    @Override
    public final void openLockScreen(final String paperId,
            boolean noCheckKeyguard) {
        // Passing true skips the keyguard check.
        if (!noCheckKeyguard) {
            checkKeyguardStatus();
        }
        Intent newIntent = new Intent();
        logger.debug("[acme openLockScreenActivity] paper_id:{}", paperId);
        newIntent.putExtra("paper_id", paperId);
        newIntent.putExtra("operation", "open_activity");
        newIntent.setClassName(getContext(), "com.selrorix.lockscreen.ui.LockScreenActivity");
        newIntent.addCategory("com.selrorix.intent.category.PREVIEW");
        // NEW_TASK lets the activity start from a context that is not itself an activity.
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        newIntent.setPackage(ProviderRegistry.getContext()
                .getPackageName());
        IntentHelper.startAppActivity(newIntent);
        logger.debug("[acme servcie] [lock screen activity start]");
    }

    @Override
    protected void onCreate() {
        logger.debug("LockScreenProvider onCreate");
        super.onCreate();
        this.phoneReceiver.register(getContext());
        // Lenovo only: starts the module from onCreate when the module is enabled.
        if (!moduleInstalled && Product.lenovo.isEnable()) {
            if (isEnable()) {
                moduleInstalled = true;
                logger.debug("LockScreenProvider onCreate reInstall=false");
                startModule();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the receiver registration made in onCreate.
        this.phoneReceiver.unregister(getContext());
        super.onDestroy();
    }

    @Override
    protected void onStart(Intent intent) {
        logger.debug("LockScreenProvider on start");
        super.onStart(intent);
        lockScreenListener.onStart(getContext());
        // The keyguard is checked here, and again inside openLockScreen when a paper_id is
        // supplied.
        checkKeyguardStatus();
        String livePaperId = intent.getStringExtra("paper_id");
        logger.debug("paper_id={}", livePaperId);
        if (livePaperId != null) {
            openLockScreen(livePaperId, false);
        }
    }

    @Override
    protected void onStop() {
        logger.debug("onStop");
        // Outside the lockscreen process, asks that process to stop its own provider. There
        // receiveSyncModule maps finish_lockscreen_provider back to onStop, where this
        // process-type check keeps the request from being sent again.
        if (ProviderRegistry.getStatus()
                .getProcessType() != IStatusProvider.PROCESS_TYPE.lockscreen) {
            sendSyncModule(null,
                    IModuleProvider.MODULE_METHOD.sync_process,
                    IStatusProvider.PROCESS_TYPE.lockscreen,
                    "finish_lockscreen_provider");
        }
        super.onStop();
        lockScreenListener.onStop(ProviderRegistry.getContext());
        // Any pending recheck is removed first so it cannot disable the keyguard after the
        // reenable message; coolpad skips the reenable.
        refreshHandler.removeMessages(100);
        Message msg = Message
                .obtain(refreshHandler, 101);
        if (!Product.coolpad.isEnable()) {
            refreshHandler.sendMessage(msg);
        }
    }

    @Override
    public void receiveSyncModule(final Intent intent, final String operation,
            final String key) {
        logger.debug("receiveSyncModule_operation={}", key);
        // push_flash_props_show is handled only in the lockscreen process; in any other process
        // that key matches none of the later branches and goes to the superclass.
        if ("push_flash_props_show".equals(key)
                && ProviderRegistry.getStatus()
                        .getProcessType() == IStatusProvider.PROCESS_TYPE.lockscreen) {
            IActionMap map = (IActionMap) intent
                    .getParcelableExtra("action_map");
            ProviderRegistry.getNotification()
                    .handleAction(map);
        }

        else if ("unlock".equals(key)) {
            String processType = ProviderRegistry.getStatus().getHostProcessName();
            // With no registered activity, the unlock is only logged and then dropped.
            if (getLockScreenHandler() != null) {
                logger.warn("[unlock()] [LockScreenActivity is not null!]"
                        + processType);
                getLockScreenHandler().unlock(intent);
            } else {
                logger.warn("[unlock()] [LockScreenActivity is null!]"
                        + processType);
            }
        } else if ("finish_lockscreen_provider".equals(key)) {
            onStop();
        } else if ("force_finish_lockscreen".equals(key)) {
            // isForce defaults to false when the extra is missing, which clears the force-finish
            // flag.
            boolean isForceFinish = intent.getBooleanExtra("isForce", false);
            forceFinish(isForceFinish);
        }

        else {
            super.receiveSyncModule(intent, operation, key);
        }
    }
}
