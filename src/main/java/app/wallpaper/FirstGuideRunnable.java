package app.wallpaper;

import com.selrorix.homepage.FragmentNavigator;

/**
 * Posted from onResume to the main thread with no delay, so it opens the first guide on the next
 * turn of the main loop.
 */
final class FirstGuideRunnable implements Runnable {
    final HomeActivity homeActivity;

    FirstGuideRunnable(HomeActivity paramHomeActivity) {
        homeActivity = paramHomeActivity;
    }

    @Override
    public final void run() {
        FragmentNavigator.getInstance().goToFirstGuideFragment();
    }
}
