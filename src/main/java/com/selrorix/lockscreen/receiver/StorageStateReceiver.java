package com.selrorix.lockscreen.receiver;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.IntentLauncher;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Tells the lock screen's curl page when the sdcard that holds the wallpapers comes and goes.
 */
public class StorageStateReceiver implements IntentLauncher {
    private static Logger log = LoggerFactory.getLogger(StorageStateReceiver.class);

    @Override
    public final void launch(Context context, Intent intent) {
        String action = intent.getAction();
        log.info("storage state:{}", action);
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
            ProviderRegistry.getCurlPage().onSdcardMount();
        } else if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action) || Intent.ACTION_MEDIA_REMOVED.equals(action)
                || Intent.ACTION_MEDIA_EJECT.equals(action) || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)) {
            ProviderRegistry.getCurlPage().showCurlPage();
        }
    }
}
