/*
 * Runs 3000 ms after LockScreenView.onPause and decides whether the lock screen is still in front.
 * Unless a product flag skips the check, it reads the top running task and treats the screen as in
 * front when that task is this app's LockScreenActivity or a package starting with
 * com.android.wallpaper. When it is in front, the curl page returns to the current wallpaper, and
 * a null intent goes to the lock screen when that is disabled. It reads only the logger from the
 * view it was built with.
 */
package com.selrorix.lockscreen.main;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.Product;

import java.util.List;

final class RefreshTask implements Runnable {
    final LockScreenView view;

    RefreshTask(LockScreenView lockScreenView) {
        view = lockScreenView;
    }

    @Override
    public final void run() {
        // Defaults to true, so when the product flags skip the check or no task is reported, the
        // wallpaper is still returned.
        boolean isTopLockScreenView = true;
        view.logger.info("refreshRunnable");
        if (!Product.oppo.isEnable()) {
            ProviderRegistry.getLockscreen().checkLockscreen();
            if (!Product.oppo_new_frame.isEnable()) {
                List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) ProviderRegistry.getContext()
                        .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
                if (runningTasks != null && !runningTasks.isEmpty() && runningTasks.get(0) != null) {
                    ComponentName topActivity = runningTasks.get(0).topActivity;
                    // The package is compared with the one from the status provider, and the class
                    // name with the fixed activity name; any package with the wallpaper prefix
                    // also counts.
                    isTopLockScreenView = (topActivity.getPackageName().equals(ProviderRegistry.getStatus().getPackageName())
                            && "com.selrorix.lockscreen.ui.LockScreenActivity".equals(topActivity.getClassName()))
                            || topActivity.getPackageName().startsWith("com.android.wallpaper");
                }
            } else {
                view.logger.info("oppo isEnable");
            }
        } else {
            view.logger.info("oppo isEnable");
        }
        // These branches match the fallback at the end of LockScreenView.onBackPressed.
        if (!isTopLockScreenView) {
            view.logger.info("refreshRunnable not");
        } else if (!ProviderRegistry.getLockscreen().isEnable()) {
            view.logger.info("[onBackPressed()] isIsolateCurlMode [unlock]");
            ProviderRegistry.getCurlPage().returnCurWallpaper();
            ProviderRegistry.getLockscreen().handleIntent((Intent) null);
        } else {
            view.logger.info("[onBackPressed()] [returnCurWallpaper]");
            ProviderRegistry.getCurlPage().returnCurWallpaper();
        }
    }
}
