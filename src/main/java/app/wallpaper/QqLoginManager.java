/*
 * Starts QQ login only when the QQ package is installed; otherwise it shows a toast on the UI
 * thread and cancels the login task lifecycle. One QqSdkClient is kept between logins and dropped
 * on logout.
 */
package app.wallpaper;

import android.app.Activity;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.PackageUtils;
import com.selrorix.R;

/**
 * Lazily created singleton that starts QQ login and logout through QqSdkClient; getInstance
 * has no locking.
 */
public final class QqLoginManager {
    private static QqLoginManager instance;
    private Logger log = LoggerFactory.getLogger(getClass());
    private QqSdkClient handler;

    /**
     * Read by the toast to choose login or share wording; login sets it before posting the toast.
     */
    boolean loginRequested;

    public static QqLoginManager getInstance() {
        if (instance == null) {
            instance = new QqLoginManager();
        }
        return instance;
    }

    public void login(final Activity activity) {
        log.debug("login");
        loginRequested = true;
        boolean installed = PackageUtils.isPackageInstalled(ProviderRegistry.getContext(),
                "com.tencent.mobileqq");
        if (!installed) {
            log.debug("Robin user dont install qq");
            // Posted to the UI thread and shown over the current activity.
            ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg = loginRequested ?
                            ProviderRegistry.getContext().getResources().getString(R.string.please_install_qq_then_login) :
                            ProviderRegistry.getContext().getResources().getString(R.string.please_install_qq_then_share);
                    IntentHelper.makeToast(ProviderRegistry.getSuicideManager().getCurrentActivity(), msg,
                            0).show();
                }
            });
        }

        if (installed == false) {
            log.error("user not install qq~");
            // The task lifecycle is optional; when one is set, its onCancel reports that login
            // could not start.
            if (ProviderRegistry.getLogin().getTaskLifecycle() != null)
                ProviderRegistry.getLogin().getTaskLifecycle().onCancel();
        } else {
            // The client is created with the activity of the first login and reused until logout
            // clears it.
            if (handler == null) {
                handler = new QqSdkClient(activity);
            }
        }
        if (handler != null) {
            handler.login();
        }
    }

    public void logout() {
        // With no client yet, a client without an activity is built only to run logout; the field
        // is then cleared, so the next login builds a fresh client.
        if (handler == null) {
            handler = new QqSdkClient(null);
        }
        handler.logout();
        handler = null;
    }
}
