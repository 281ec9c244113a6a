/*
 * Shows a toast built from the reource_already_remove string, with the wallpaper name as its
 * single format argument. saveCustomerTask posts it through ThreadHelper.runOnUiThread.
 */
package app.wallpaper;

import android.widget.Toast;

import com.selrorix.R;

final class ResourceRemovedToastTask implements Runnable {
    final WelcomeActivity activity;
    private final String wallpaperName;

    ResourceRemovedToastTask(WelcomeActivity welcomeActivity, String wallpaperName) {
        this.activity = welcomeActivity;
        this.wallpaperName = wallpaperName;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity.getActivity(), String.format(this.activity.getActivity().getString(R.string.reource_already_remove), new Object[]{this.wallpaperName}), 1).show();
    }
}
