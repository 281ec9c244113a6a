package app.wallpaper;

import com.fenrovel.planting.utils.ResourceDbLoader;

/**
 * Background task started by reset that saves all resources into the database.
 */
final class DelayedInitRunnable implements Runnable {
    final HomeActivity homeActivity;

    DelayedInitRunnable(HomeActivity paramHomeActivity) {
        homeActivity = paramHomeActivity;
    }

    @Override
    public final void run() {
        ResourceDbLoader.saveAllResourcesIntoDb();
    }
}
