/*
 * Acts as a home-key trampoline: on creation it decides where a home press should go and then
 * usually finishes. It first reads the last launcher package and activity saved in
 * HomeKeyPreference. Intent extras can redirect to the wrapper action ("isFromSelrorix") or
 * straight to the saved launcher ("isToReal"). Otherwise it returns to the lock screen activity
 * when that is the task just behind this one, shows a home-app chooser when the saved launcher is
 * unusable, and else starts the saved launcher. launcherListShown tells onCreate a chooser is
 * open, so the activity stays alive until it is cancelled.
 */
package com.selrorix.homepage;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrovel.component.perference.HomeKeyPreference;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.PackageUtils;
import com.fenrovel.planting.utils.SelrorixRootActivity;

import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.XiaomiLockHelper;

public class HomeKeyWrapperActivity extends SelrorixRootActivity {
    private static Logger logger = LoggerFactory.getLogger(HomeKeyWrapperActivity.class);
    /**
     * Loaded from preference in onCreate and loaded again when the chooser dialog is cancelled.
     */
    String launcherPackage;
    String launcherClassName;
    /**
     * Set only when starting the saved launcher threw and the chooser was shown instead; it keeps
     * onCreate from finishing underneath the dialog.
     */
    private boolean launcherListShown;

    private void startUserDefaultLauncher() {
        Intent intent;
        // An activity's own intent is normally non-null, so the launching intent is usually reused
        // with its component replaced; a fresh home intent covers only the null case.
        if (this.getIntent() == null) {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        } else {
            intent = this.getIntent();
            logger.debug("startUserDefaultLauncher intent is getIntent");
        }

        // Any exception while building or starting the intent falls back to the chooser dialog
        // rather than leaving the home press unanswered.
        try {
            logger.debug("[startUserDefaultLauncher:]{}/{}", launcherPackage, launcherClassName);
            intent.setComponent(new ComponentName(
                    launcherPackage,
                    launcherClassName));
            intent.setPackage(launcherPackage);
            // setFlags replaces every flag on a reused intent, so flags carried by the original
            // launch are dropped here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startAppActivityUnchecked(intent);
        } catch (Exception e) {
            logger.warn(e.toString());
            fetchLauncherList();
            launcherListShown = true;
        }
    }

    private void fetchLauncherList() {
        logger.debug("[getLauncherListAndSet]");
        DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling loads the saved launcher into the fields again and then closes the
                // activity.
                launcherPackage = HomeKeyPreference.getInstance().getLastLauncherPackageName();
                launcherClassName = HomeKeyPreference.getInstance().getLastLauncherActivityName();
                HomeKeyWrapperActivity.this.finish();
            }
        };

        XiaomiLockHelper.showHomeSettingDialog(this, onCancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        launcherPackage = HomeKeyPreference.getInstance().getLastLauncherPackageName();
        launcherClassName = HomeKeyPreference.getInstance().getLastLauncherActivityName();
        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            // This flag skips all launcher logic: the wrapper action is started with "canBack" set
            // and this activity closes.
            boolean isFromSelrorix = this.getIntent().getExtras().getBoolean("isFromSelrorix", false);
            if (isFromSelrorix) {
                logger.debug("isFromSelrorix,return");
                Intent intent = new Intent("android.intent.action.wrapper");
                intent.addCategory("com.selrorix.intent.category.WRAPPER");
                intent.putExtra("canBack", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                IntentHelper.startAppActivity(intent);
                this.finish();
                return;
            }

            boolean isToReal = this.getIntent().getExtras().getBoolean("isToReal", false);
            if (isToReal) {
                logger.debug("isToReal");
                startUserDefaultLauncher();
                // Finishes only when the launch succeeded; if the chooser was shown, closing is
                // left to its cancel listener.
                if (!launcherListShown) {
                    this.finish();
                }
                return;
            }
        }

        logger.debug("[isSelrorixLockScreenShow]");

        String activityName, className;

        boolean showInLockscreen = false;
        ActivityManager activityManager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager
                .getRunningTasks(2);
        // each task is currently running or was previously run
        // The most recently run task is at the first.
        if (runningTaskInfos == null || runningTaskInfos.size() < 2) {
            showInLockscreen = false;
        } else {
            // Index 1 is the task before the current one; its top activity shows where the user
            // was before this activity came up.
            activityName = runningTaskInfos.get(1).topActivity.getClassName();

            className = "com.selrorix.lockscreen.ui.LockScreenActivity";
            // Only an exact match on the lock screen class name sends the user back to the lock
            // screen; any other top activity goes to the launcher path.
            if (!TextUtils.isEmpty(activityName) && activityName.equals(className)) {
                showInLockscreen = true;
            } else {
                showInLockscreen = false;
            }
        }

        if (showInLockscreen) {
            logger.debug("[startSelrorixLockScreen]");
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(),
                    "com.selrorix.lockscreen.ui.LockScreenActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startAppActivity(intent);
            // A blank name, the package "android" or a package that is no longer installed all
            // count as unusable and lead to the chooser. In that branch the activity does not
            // finish here.
            finish();
        } else if (TextUtils.isEmpty(launcherPackage)
                || TextUtils.isEmpty(launcherClassName)
                || "android".equals(launcherPackage)
                || (!PackageUtils.isPackageInstalled(ProviderRegistry.getContext(), launcherPackage))) {

            fetchLauncherList();

        } else {
            startUserDefaultLauncher();
            if (!launcherListShown) {
                finish();
            }
        }
    }
}
