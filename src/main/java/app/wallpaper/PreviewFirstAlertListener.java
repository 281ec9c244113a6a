/*
 * Handles the alert that WallpaperPreviewActivity shows on every resume. Button 1 starts the
 * HOME_TAG wrapper intent and applies the wallpaper, as the preview button does. Cancelling calls
 * setVisibility(0) on the bottom layout and logs any failure, and other ids are ignored.
 */
package app.wallpaper;

import com.fenrovel.component.provider.impl.Startable;

final class PreviewFirstAlertListener implements Startable {
    final WallpaperPreviewActivity activity;

    PreviewFirstAlertListener(WallpaperPreviewActivity wallpaperPreviewActivity) {
        this.activity = wallpaperPreviewActivity;
    }

    @Override
    public final void onCancel() {
        try {
            this.activity.bottomLayout.setVisibility(0);
        } catch (Exception e) {
            this.activity.log.error("", e);
        }
    }

    @Override
    public final void onButtonClick(int id) {
        switch (id) {
            case 1:
                this.activity.openSetWallpaperIntent();
                this.activity.applyWallpaper();
                return;
            default:
                return;
        }
    }
}
