package app.wallpaper;

import android.app.Activity;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Plain stand-in for the QQ Connect SDK wrapper (the SDK is not available): login is cancelled at
 * once, logout and sharing do nothing.
 */
public final class QqLoginManager2 {

    private Logger log = LoggerFactory.getLogger(QqLoginManager2.class);

    public QqLoginManager2(Activity activity) {
    }

    public void login() {
        log.warn("QQ login is not available");
        if (ProviderRegistry.getLogin().getTaskLifecycle() != null) {
            ProviderRegistry.getLogin().getTaskLifecycle().onCancel();
        }
    }

    public void logout() {
    }

    public void shareImageToQq(String imageUrl) {
        log.warn("QQ share is not available: {}", imageUrl);
    }
}
