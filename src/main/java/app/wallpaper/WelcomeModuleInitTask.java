/*
 * Worker-thread task started from WelcomeActivity.onActivityCreate that saves all resources into
 * the database through ResourceDbLoader.
 */
package app.wallpaper;

import com.fenrovel.planting.utils.ResourceDbLoader;

final class WelcomeModuleInitTask implements Runnable {
    final WelcomeActivity activity;

    WelcomeModuleInitTask(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void run() {
        ResourceDbLoader.saveAllResourcesIntoDb();
    }
}
