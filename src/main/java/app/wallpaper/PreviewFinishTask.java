/*
 * Timer task that finishes the preview activity; openSetWallpaperIntent schedules it 1000 ms after
 * starting the HOME_TAG wrapper intent.
 */
package app.wallpaper;

import java.util.TimerTask;

final class PreviewFinishTask extends TimerTask {
    final WallpaperPreviewActivity activity;

    PreviewFinishTask(WallpaperPreviewActivity wallpaperPreviewActivity) {
        this.activity = wallpaperPreviewActivity;
    }

    @Override
    public final void run() {
        this.activity.getActivity().finish();
    }
}
