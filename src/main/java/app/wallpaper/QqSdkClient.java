package app.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;

import java.io.File;

/**
 * Plain stand-in for the QQ Connect SDK wrapper (the SDK is not available): login is cancelled at
 * once, logout does nothing and a picture is shared through the system's send intent to the QQ
 * app, as WeixinShare and WeiboShareManager do for theirs.
 */
public final class QqSdkClient {

    private Logger log = LoggerFactory.getLogger(QqSdkClient.class);

    public QqSdkClient(Activity activity) {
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
        log.debug("shareImageToQq imageUrl:{}", imageUrl);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageUrl)));
        intent.setPackage("com.tencent.mobileqq");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startAppActivityUnchecked(intent);
    }
}
