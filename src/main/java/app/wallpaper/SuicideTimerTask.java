/*
 * TimerTask fired by SuicideManager's kill timer. It moves the kill check onto the main thread by
 * posting the manager's shared SuicideCallback, and first removes any earlier pending post so only
 * one copy is queued.
 */
package app.wallpaper;

import java.util.TimerTask;

final class SuicideTimerTask extends TimerTask {
    final SuicideManager manager;

    SuicideTimerTask(SuicideManager build) {
        this(build, (byte) 0);
    }

    private SuicideTimerTask(SuicideManager build, byte ignored) {
        this.manager = build;
    }

    @Override
    public final void run() {
        manager.logger.debug("SuiciderTask run()");
        manager.handler.removeCallbacks(manager.suicideCallback);
        manager.handler.post(manager.suicideCallback);
    }
}
