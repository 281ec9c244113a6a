/*
 * Runnable that ends the process gracefully through the suicide manager. startWallpaperActivity
 * posts it three seconds after it starts a wallpaper package.
 */
package com.selrorix.receiver;

import com.fenrovel.component.provider.ProviderRegistry;

final class InstallEventSuicideRunnable implements Runnable {
    final InstallEventReceiverHandler.InstallEventReceiverTask task;

    InstallEventSuicideRunnable(InstallEventReceiverHandler.InstallEventReceiverTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        ProviderRegistry.getSuicideManager().killGracefully();
    }
}
