/*
 * Runs on a worker thread from WelcomeActivity.onResume and only asks BackgroundLoader to request
 * its image.
 */
package app.wallpaper;

final class RecycleBitmapTask implements Runnable {
    final WelcomeActivity activity;

    RecycleBitmapTask(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void run() {
        BackgroundLoader.getInstance().requestImage();
    }
}
