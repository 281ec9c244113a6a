package app.wallpaper;

import android.app.Activity;

import com.fenrovel.component.provider.ProviderRegistry;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * Plain stand-in for the Weibo SDK wrapper (the SDK is not available): login is cancelled at once
 * and no sign-in is pending, so getSsoHandler gives null.
 */
public final class WeiboSdkClient {

    private Logger log = LoggerFactory.getLogger(WeiboSdkClient.class);

    public WeiboSdkClient(Activity activity) {
    }

    public void login() {
        log.warn("Weibo login is not available");
        if (ProviderRegistry.getLogin().getTaskLifecycle() != null) {
            ProviderRegistry.getLogin().getTaskLifecycle().onCancel();
        }
    }

    public SsoHandler getSsoHandler() {
        return null;
    }

    public void fetchUserInfo() {
    }

    public void clearSsoHandler() {
    }
}
