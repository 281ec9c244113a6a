/*
 * Carries out lockscreen exits to unlock, camera, SMS and the dialer in two stages that share the
 * intent field. First unlock or an open method builds the intent; later dispatchUnlockIntent
 * starts it and passes it to the lockscreen. The open methods mark the exit as user-launched,
 * which changes how dispatch starts the activity under one product flag. unlock stores the unlock
 * type that dispatch forwards under another. In render-engine preview nothing is launched: the
 * open methods and unlock return false, and unlock only reports the lock state and shows a toast.
 */
package app.wallpaper;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Toast;

import com.fenrovel.common.phone.util.SmsHelper;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.perference.UserInfoPreferences.PasswordModel;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.TaskStateChecker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.util.function.Product;
import com.selrorix.R;

import java.util.List;

public class UnlockActionHandler implements TaskStateChecker {
    private Logger log = LoggerFactory
            .getLogger(UnlockActionHandler.class);
    /**
     * Time of the last preview toast, used to show that toast at most once per second.
     */
    private long lastUnlockTime;
    private String unlockType;
    private boolean launchedByUser;
    private String cameraPackage;

    /**
     * Intent built by the last unlock or open call and read by dispatchUnlockIntent; each such
     * call replaces it.
     */
    private Intent intent;

    private static String findCameraPackage() {
        List<PackageInfo> pkgAppsList = ProviderRegistry.getContext()
                .getPackageManager()
                .getInstalledPackages(0);
        // Scans installed packages from last to first and returns the first name that contains
        // camera, so with several matches the one latest in the list wins. Returns null when none
        // match.
        for (int i = pkgAppsList.size() - 1; i >= 0; i--)
        {
            String string = pkgAppsList.get(i).packageName;
            if (string.contains("camera")) {
                return string;
            }
        }

        return null;
    }

    @Override
    public final boolean openCameraActivity() {

        log.debug("doOpenCameraActivity");
        launchedByUser = true;
        boolean isPreView = ProviderRegistry.getRenderEngine().isPreview();
        try {
            // In preview the method returns false without building an intent, though
            // launchedByUser is already set.
            if (!isPreView) {
                intent = null;
                if (Product.oppo.isEnable()) {
                    intent = new Intent();
                    intent.setClassName("com.oppo.camera", "com.oppo.camera.Camera");
                } else {
                    // Chooses the camera in order: a fixed component under the product flag, else
                    // the launch intent of a package found by name, else the generic image-capture
                    // action when there is no such package or launch intent.
                    ProviderRegistry.getLockscreen().moveToBackIfTop();
                    cameraPackage = findCameraPackage();
                    if (cameraPackage != null) {
                        intent = ProviderRegistry.getContext().getPackageManager().getLaunchIntentForPackage(cameraPackage);
                    }
                    if (intent == null) {
                        intent = new Intent();
                        intent.setAction("android.media.action.IMAGE_CAPTURE");
                    }
                }
                ProviderRegistry.getLockscreen().moveToBackIfTop();
                // NEW_TASK allows a start from a non-activity context, and CLEAR_TOP with
                // SINGLE_TOP reuses an existing camera instance instead of stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                );
                intent.putExtra("type", "camera");
            } else {
                return false;
            }
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            log.warn(e);
        }

        // Reached only when ActivityNotFoundException was caught. The failure toast is posted to
        // the UI thread, which must show it.
        log.error("[doOpenSmsActivity()] [start Phone Activity failed!]");
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IntentHelper.makeToast(ProviderRegistry.getContext(),
                        R.string.start_camera_activity_failed).show();
            }
        });
        return false;
    }

    @Override
    public final boolean openSmsActivity() {

        log.debug("doOpenSmsActivity");
        launchedByUser = true;
        intent = SmsHelper.createSmsIntent(ProviderRegistry.getContext());
        intent.putExtra("type", "sms");
        ProviderRegistry.getLockscreen().moveToBackIfTop();
        // The intent is built and the lockscreen moved back even in preview; the result is simply
        // whether preview is off.
        return !ProviderRegistry.getRenderEngine().isPreview();
    }

    @Override
    public final boolean openPhoneActivity() {

        log.debug("doOpenPhoneActivity");
        launchedByUser = true;
        intent = new Intent();
        if (Product.oppo.isEnable()) {
            intent.setAction("android.intent.action.DIAL");
        } else {
            intent.setAction("android.intent.action.DIAL");
        }
        ProviderRegistry.getLockscreen().moveToBackIfTop();
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_NEW_TASK
        );
        intent.putExtra("type", "phone_call");
        return !ProviderRegistry.getRenderEngine().isPreview();
    }

    @Override
    public final boolean unlock(String type) {

        log.debug("[doUnlock()] unlockType = {}", type);
        unlockType = type;
        // Outside preview the curl page is disabled first, then the unlock intent is built, and
        // the password model decides when it is dispatched.
        if (!ProviderRegistry.getRenderEngine().isPreview()) {
            ProviderRegistry.getCurlPage().setCurlEnabled(false);

            if (Product.oppo.isEnable()) {
                intent = new Intent();
            } else {
                intent = new Intent("action.com.selrorix.lockscreen");
                intent.setPackage(ProviderRegistry.getContext().getPackageName());
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("status", true);
            intent.putExtra("type", "unlock");
            switch (UserInfoPreferences.getInstance().getPasswordModel()) {
                case noPassword:
                    // Without a password the intent is dispatched after a 100 ms delay. With a
                    // number or pattern password, the password view is shown on the UI thread with
                    // this handler passed in, and the curl page UI is hidden.
                    ThreadHelper.getInstance().postDelayedSub(new Runnable() {
                        @Override
                        public void run() {
                            dispatchUnlockIntent();
                        }
                    }, 100);
                    break;
                case numberPassword:
                    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProviderRegistry.getLockscreen().getTouchFrameOrDefault().showPassword(UnlockActionHandler.this, PasswordModel.numberPassword);
                            ProviderRegistry.getCurlPage().setUiVisibility(View.GONE);
                        }
                    });
                    break;
                case patternPassword:
                    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ProviderRegistry.getLockscreen().getTouchFrameOrDefault().showPassword(UnlockActionHandler.this, PasswordModel.patternPassword);
                            ProviderRegistry.getCurlPage().setUiVisibility(View.GONE);
                        }
                    });
                    break;
                default:
                    break;
            }
        } else {
            log.debug("[doUnlock() isPreview]");
            // In preview only the lockscreen process reacts. It posts an "in" LockScreenEvent on
            // every call but shows the toast at most once per second: calls at 0 and 500 ms both
            // post the event, yet only the first shows the toast. Every preview call returns
            // false.
            if (ProviderRegistry.getStatus().getProcessType() == IStatusProvider.PROCESS_TYPE.lockscreen) {
                ProviderRegistry.getCross().addAction(new LockScreenEvent(true, false));
                if (System.currentTimeMillis() - lastUnlockTime < 1000) {
                    return false;
                }
                lastUnlockTime = System.currentTimeMillis();
                ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IntentHelper.makeToast(ProviderRegistry.getContext(),
                                ProviderRegistry.getContext().getResources().getString(R.string.apply_before_unlock), Toast.LENGTH_SHORT).show();
                    }
                });

            }
            return false;
        }
        return true;

    }

    @Override
    public final boolean dispatchUnlockIntent() {

        ProviderRegistry.getCurlPage().pauseCurl();
        // Copied into a final local so the deferred runnable starts the intent built before
        // dispatch, even if a later call replaces the field. The field must have been set by
        // unlock or an open method first.
        final Intent launchIntent = intent;

        ProviderRegistry.getLockscreen().moveToBackIfTop();

        // With the new-frame product flag on, only the lockscreen handles the intent, with the
        // unlock type added. Otherwise the activity is started, and then the intent is also passed
        // to the lockscreen. For user-launched exits under the other product flag, the start is
        // deferred through postDelayedSub with zero delay.
        if (Product.oppo_new_frame.isEnable()) {
            log.debug("unlockType = {}", unlockType);
            launchIntent.putExtra("unlockType", unlockType);
            ProviderRegistry.getLockscreen().handleIntent(launchIntent);
        } else {
            try {
                if (Product.oppo.isEnable() && launchedByUser) {
                    log.debug("oppo start out activity");
                    ThreadHelper.getInstance().postDelayedSub(new Runnable() {
                        @Override
                        public void run() {
                            IntentHelper.startAppActivityUnchecked(launchIntent);
                        }
                    }, 0);
                } else {
                    IntentHelper.startAppActivityUnchecked(launchIntent);
                }
            } catch (android.content.ActivityNotFoundException e) {
                // A missing activity is only logged, and handleIntent still runs after it.
                log.warn(e);
            }
            ProviderRegistry.getLockscreen().handleIntent(launchIntent);
        }
        // The result is false on every path.
        return false;
    }
}
