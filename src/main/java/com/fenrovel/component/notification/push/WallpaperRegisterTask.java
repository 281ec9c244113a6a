/*
 * Posted with a delay by NotificationPushProvider when wallpaper updates are registered, it queues
 * one WallpaperUpdateAction through the cross provider. Exceptions are logged through the owner's
 * logger and not rethrown.
 */
package com.fenrovel.component.notification.push;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActionTask;
import com.fenrovel.component.wallpaper.protocol.WallpaperUpdateAction;

final class WallpaperRegisterTask implements Runnable {
    final NotificationPushProvider owner;

    WallpaperRegisterTask(NotificationPushProvider owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            ProviderRegistry.getCross().addAction((ActionTask) new WallpaperUpdateAction());
        }
        catch(Exception e) {
            this.owner.logger.error("", e);
        }
    }
}
