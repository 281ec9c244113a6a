/*
 * Main-thread check that runs after the kill timer fires. While the manager may be killed and a
 * download is running, it reposts itself every 15 seconds. Once downloads have ended it forces the
 * kill one second later, but only if killing is still allowed then. When the manager cannot be
 * killed it stops without rescheduling.
 */
package app.wallpaper;

import com.fenrovel.component.provider.ProviderRegistry;

final class SuicideCallback implements Runnable {
    final SuicideManager manager;

    SuicideCallback(SuicideManager build) {
        this(build, (byte) 0);
    }

    private SuicideCallback(SuicideManager build, byte ignored) {
        this.manager = build;
    }

    @Override
    public final void run() {
        if (manager.canBeKilled()) {
            manager.logger.debug("SuicideCallback mHasStopped=true");
            if (!ProviderRegistry.getNewDownload().isDownloading()) {
                manager.logger.debug("SuicideCallback mHasStopped=true killed");
                manager.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The condition is checked again because an activity may have started, or
                        // a plugin marker been added, during the one-second delay.
                        if (manager.canBeKilled()) {
                            manager.forceKill();
                        }
                    }
                }, 1000L);
            } else {
                // Reposting this same instance keeps the check repeating until the download ends
                // or killing is no longer allowed.
                manager.handler.postDelayed(this, 15000L);
            }
        } else {
            manager.logger.debug("SuicideCallback mHasStopped=false");
        }
    }
}
