/*
 * Tracks the app's activities and decides when the process may end itself. Lifecycle callbacks
 * keep a stack of created activities, a count of started ones and the current one. Stopping or
 * destroying an activity, or removing a plugin marker, calls scheduleSuicide, which starts a
 * five-second SafeTimer; its SuicideTimerTask posts SuicideCallback to the main-thread handler.
 * Killing needs no started activity, keepAlive false and no plugin markers, and it never happens
 * once killEnabled is false, as in the wallpaper process or after disableKill. forceKill finishes
 * every stacked activity and then exits the process.
 */
package app.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.SuicideManagerProvider;
import com.fenrovel.component.provider.IStatusProvider.PROCESS_TYPE;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SafeTimer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

/**
 * 用于处理进程自杀的管理类.
 */
public class SuicideManager extends AbstractModuleProvider implements SuicideManagerProvider {
    /**
     * Package-private so that SuicideCallback and SuicideTimerTask log through the same logger.
     */
    Logger logger = LoggerFactory.getLogger(SuicideManager.class);

    private SafeTimer killTimer;

    private Activity currentActivity;

    /**
     * onActivityStop sets this to 1 and onActivityStart sets it to 0; noActivityRunning requires
     * 1.
     */
    private int foregroundState = 1;

    private boolean killEnabled = true;

    /**
     * Bound to the main looper in the constructor, so every Runnable posted here runs on the UI
     * thread.
     */
    Handler handler;

    private Stack activityStack = new Stack();

    /**
     * Holds plugin markers; while any marker remains, canBeKilled returns false.
     */
    private Set activeCallbacks;

    /**
     * One shared instance, so SuicideTimerTask can remove an earlier pending post before posting
     * it again.
     */
    SuicideCallback suicideCallback = new SuicideCallback(this);

    /**
     * Incremented in onActivityStart and decremented in onActivityStop; canBeKilled needs it to be
     * zero.
     */
    private int activityCount = 0;

    private boolean keepAlive;

    public SuicideManager() {
        handler = new Handler(Looper.getMainLooper());
        activeCallbacks = new HashSet();
        // The wallpaper process starts with killing disabled, so neither scheduleSuicide nor
        // killGracefully does anything there.
        if (ProviderRegistry.getStatus().getProcessType() == PROCESS_TYPE.wallpaper) {
            killEnabled = false;
        }
    }

    final void scheduleSuicide() {
        if (killEnabled) {
            // Any earlier timer is cancelled first, so only the countdown from the latest call
            // remains.
            if (killTimer != null) {
                logger.debug("onActivityStop() cancel()");
                killTimer.cancel();
            }
            if (canBeKilled()) {
                // The task service's killSelf is called right away, before the five-second timer
                // is started.
                ProviderRegistry.getTaskService().killSelf(ProviderRegistry.getContext());
                killTimer = new SafeTimer();
                try {
                    killTimer.schedule(new SuicideTimerTask(this), 5000L);
                } catch (Exception e) {
                    logger.error("", e);
                }
            }
        }
    }

    /**
     * Combines three conditions: no activity is started and the app is in the background,
     * keepAlive is off, and no plugin markers are registered.
     */
    final boolean canBeKilled() {
        boolean noActivityRunning = noActivityRunning();
        int size = activeCallbacks.size();
        logger.debug("canBeKill()_noAct={} size={} keepLive={}", noActivityRunning, size, keepAlive);
        return (noActivityRunning) && (!keepAlive) && (activeCallbacks.isEmpty());
    }

    @Override
    public final void addPluginMarker(PluginMarker pluginMakder) {
        activeCallbacks.add(pluginMakder);
    }

    @Override
    public final void removePluginMarker(PluginMarker pluginMakder) {
        activeCallbacks.remove(pluginMakder);
        // scheduleSuicide is posted to the main-thread handler instead of being called directly,
        // so it runs on the UI thread whichever thread removed the marker.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                scheduleSuicide();
            }
        });
    }

    @Override
    public final void dismissAlert() {
        ProviderRegistry.getAlert().dismiss();
    }

    @Override
    public final boolean isMainActivityRunning() {
        // Scans the activity stack for an activity whose class name equals the app's launcher
        // class; a Throwable during the comparison is logged and the scan moves on to the next
        // entry.
        Activity foreach;
        Iterator iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            foreach = (Activity) iterator.next();

            try {
                String laucherClass = ContextUtil.getOwnLauncherClass();
                logger.debug("mainActivityRunning laucherClass={}, compare={}", laucherClass, foreach.getClass().getName());
                if (!foreach.getClass().getName().equals(ContextUtil.getOwnLauncherClass())) {
                    continue;
                }
                return true;
            } catch (Throwable t) {
                logger.debug("get selrorix launcher is error!" + t);
            }
        }
        return false;
    }

    @Override
    public final void forceKill() {
        logger.debug("forceKill() start.");

        preKillGracefully();
        killBackgroudProcess();
        logger.debug("forceKill() end.");
    }

    @Override
    public final void killUnlockProcess() {
        Process.killProcess(ProviderRegistry.getStatus().getProcessId(PROCESS_TYPE.lockscreen));
    }

    @Override
    public final void killWallpaperProcess() {
        Process.killProcess(ProviderRegistry.getStatus().getProcessId(PROCESS_TYPE.wallpaper));
    }

    private void preKillGracefully() {
        logger.debug("preKillGracefully start.");
        finishAllActivity(); // 结束所有activity
        logger.debug("preKillGracefully end.");
    }

    private void killBackgroudProcess() {
        logger.debug("killBackgroudProcess");
        System.exit(0);
        // Reached only if System.exit returns.
        Process.killProcess(Process.myPid());
    }

    private void finishAllActivity() {
        logger.debug("finishAllActivity start.");
        // Popping until empty leaves the stack cleared, so getCurrentActivity afterwards only
        // returns an already cached currentActivity.
        while (!activityStack.isEmpty()) {
            Activity othreActivity = (Activity) activityStack.pop();
            othreActivity.finish();
        }
        logger.debug("finishAllActivity end.");
    }

    /**
     * 调用后不再杀进程.
     */
    @Override
    public final void disableKill() {
        killEnabled = false;
    }

    /**
     * 退出进程
     */
    @Override
    public final void killGracefully() {
        if (killEnabled) {
            logger.debug("killGracefully() start.");
            if (canBeKilled()) {
                // When a download is running, the kill goes through the timer path, whose callback
                // waits for the download to end; otherwise the process is killed at once.
                if (ProviderRegistry.getNewDownload().isDownloading()) {
                    scheduleSuicide();
                } else {
                    forceKill();
                }
            }
            logger.debug("killGracefully() end.");
        }
    }

    @Override
    public final Activity getCurrentActivity() {
        // With nothing resumed, the top of the stack becomes the current activity and is cached
        // until a pause or destroy clears it.
        if ((currentActivity == null) && (!activityStack.isEmpty())) {
            currentActivity = (Activity) activityStack.peek();
        }
        return currentActivity;
    }

    @Override
    public final boolean noActivityRunning() {
        logger.debug("[noActivityRunning()] [this:{}] [activity count:{}]", this.toString(), activityCount);
        // Example: after one start and one stop, the count is 0 and foregroundState is 1, giving
        // true; while that activity is started, foregroundState 0 gives false.
        return (activityCount == 0) && (foregroundState == 1);
    }

    @Override
    public final void onActivityResume(Activity activity) {
        currentActivity = activity;
        ProviderRegistry.getAlert().setActivity(activity);
    }

    /**
     * The paused activity stops being the current one; getCurrentActivity falls back to the top
     * of the activity stack until the next resume.
     */
    @Override
    public final void onActivityPause() {
        currentActivity = null;
    }

    @Override
    public final void onActivityCreate(Activity activity) {
        // A foreground-start broadcast goes out on every activity creation, before the activity is
        // pushed onto the stack.
        IntentHelper.sendAppBroadcast(new Intent("com.selrorix.foreground.start"));
        logger.debug("[onActivityCreate()] [this:{}] [activity:{}]", this.toString(), activity.toString());
        activityStack.push(activity);
    }

    @Override
    public final void onActivityDestroy(Activity activity) {
        logger.debug("onActivityDestory start.");
        if (activity == currentActivity) {
            currentActivity = null;
        }
        // removeElement drops the first matching entry and does nothing if the activity is not in
        // the stack.
        this.activityStack.removeElement(activity);
        scheduleSuicide();
        logger.debug("onActivityDestory end.");
    }

    @Override
    public final void onActivityStart(Activity activity) {
        logger.debug("[onActivityStart()] [this:{}] [activity:{}]", this.toString(), activity.toString());
        activityCount += 1;
        foregroundState = 0;
        // A started activity clears keepAlive and drops any pending kill timer; callbacks already
        // queued on the handler stay, but they check canBeKilled again before acting.
        keepAlive = false;
        if (killEnabled) {
            if (killTimer != null) {
                logger.debug("onActivityStart() timer.cancel()");
                killTimer.cancel();
            }
            killTimer = null;
        }
    }

    @Override
    public final void onActivityStop(Activity activity) {
        logger.debug("onActivityStop()");
        // The shared alert is dismissed and detached when the activity it belongs to stops.
        if (ProviderRegistry.getAlert().getActivity() == activity) {
            ProviderRegistry.getAlert().dismiss();
            ProviderRegistry.getAlert().setActivity(null);
        }
        activityCount -= 1;
        foregroundState = 1;
        scheduleSuicide();
    }

    @Override
    public final void setKeepAlive(boolean value) {
        keepAlive = value;
    }

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.suicide_manager;
    }
}
