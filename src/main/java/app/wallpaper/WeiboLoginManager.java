/*
 * Lazily created singleton that starts Weibo login through a WeiboSdkClient and feeds the activity
 * result back to it. Login first checks for the Weibo package. If the package is missing, an
 * install toast is posted to the UI thread and the login task lifecycle, if any, is cancelled. The
 * client is created on the first login with the package installed and kept for later calls.
 */
package app.wallpaper;

import android.app.Activity;
import android.content.Intent;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.PackageUtils;
import com.selrorix.R;

public final class WeiboLoginManager {
    private static WeiboLoginManager instance;
    private Logger log = LoggerFactory.getLogger(getClass());
    private WeiboSdkClient handler;

    /**
     * Chooses login or share wording in the install toast; login sets it first.
     */
    boolean loginRequested;

    public static WeiboLoginManager getInstance() {
        if (instance == null) {
            instance = new WeiboLoginManager();
        }
        return instance;
    }

    /**
     * Reached through LoginProvider.onActivityResult; with no client or no SSO handler, the result
     * is ignored.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        log.debug("weiboOnActivityResult");
        if (handler == null || handler.getSsoHandler() == null) {
            log.debug("getSsoHandler() = null");
            return;
        }

        // The result goes to the SSO handler before user info is fetched, and the SSO handler is
        // cleared afterwards.
        handler.getSsoHandler().a(requestCode, resultCode, data);
        handler.fetchUserInfo();

        if (handler != null) {
            handler.clearSsoHandler();
        }
    }

    public void login(final Activity activity) {
        log.debug("login");
        loginRequested = true;
        boolean installed = PackageUtils.isPackageInstalled(ProviderRegistry.getContext(),
                "com.sina.weibo");
        if (!installed) {
            log.debug("Robin user dont install weibo");
            ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg = loginRequested ?
                            ProviderRegistry.getContext().getResources().getString(R.string.please_install_weibo_then_login) :
                            ProviderRegistry.getContext().getResources().getString(R.string.please_install_weibo_then_share);
                    IntentHelper.makeToast(ProviderRegistry.getSuicideManager().getCurrentActivity(), msg,
                            0).show();
                }
            });
        }

        if (!installed) {
            log.error("user not install weibo~");
            if (ProviderRegistry.getLogin().getTaskLifecycle() != null)
                ProviderRegistry.getLogin().getTaskLifecycle().onCancel();
        } else {
            // The activity of the first login is kept in the client and reused by later logins.
            if (handler == null) {
                handler = new WeiboSdkClient(activity);
            }
        }
        if (handler != null) {
            handler.login();
        }
    }
}
