package app.wallpaper;

import com.fenrovel.planting.utils.ResourceDbLoader;

/**
 * Background task started by reset that saves all resources into the database, then asks the
 * server for the wallpaper tags when their schedule is due (the save makes it due on a first run).
 */
final class DelayedInitRunnable implements Runnable {
    final HomeActivity homeActivity;

    DelayedInitRunnable(HomeActivity paramHomeActivity) {
        homeActivity = paramHomeActivity;
    }

    @Override
    public final void run() {
        ResourceDbLoader.saveAllResourcesIntoDb();
        PackageScheduler.getInstance().sendPackageRequest(false);
    }
}
