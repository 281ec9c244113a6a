/*
 * Posted from WelcomeActivity.onResume on first run. It changes the welcome window's flags,
 * finishes the welcome activity and then starts the stage preview activity by class name through
 * IntentHelper.startAppActivity.
 */
package app.wallpaper;

import android.content.Intent;

import com.fenrovel.planting.utils.IntentHelper;

final class OpenPreviewTask implements Runnable {
    final WelcomeActivity activity;

    OpenPreviewTask(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final void run() {
        this.activity.getActivity().getWindow().clearFlags(1024);
        this.activity.getActivity().getWindow().setFlags(256, 65536);
        this.activity.getActivity().finish();
        Intent ite = new Intent();
        ite.setClassName(this.activity.getActivity(), "com.selrorix.homepage.WallpaperStagePreviewActivity");
        ite.setFlags(268435456);
        IntentHelper.startAppActivity(ite);
    }
}
