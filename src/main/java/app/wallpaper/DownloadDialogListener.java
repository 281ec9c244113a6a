/*
 * Handles the alert shown when the plugin card for a resource wallpaper is not ready. Pressing
 * button 1 starts the plugin download with a DownloadDialogCallback that carries the same id and
 * name. Cancelling the alert records the wallpaper via saveCustomerTask, which is also what the
 * callback does when the download is cancelled or fails.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.Startable;

final class DownloadDialogListener implements Startable {
    private final String paperId;
    private final String wallpaperName;
    private final WallpaperSource sourceData;
    final WallpaperResourceLoadTask parentTask;

    DownloadDialogListener(WallpaperResourceLoadTask wallpaperResourceLoadTask, String paperId, String wallpaperName, WallpaperSource sourceData1) {
        this.parentTask = wallpaperResourceLoadTask;
        this.paperId = paperId;
        this.wallpaperName = wallpaperName;
        this.sourceData = sourceData1;
    }

    @Override
    public final void onCancel() {
        WelcomeActivity.saveCustomerTask(this.parentTask.activity, this.paperId, this.wallpaperName);
    }

    @Override
    public final void onButtonClick(int buttonId) {
        // Only button 1, the Download button set up by WallpaperResourceLoadTask, acts here; any
        // other id is ignored.
        if (buttonId == 1) {
            ProviderRegistry.getPlugin().downloadUpdates(this.sourceData, new DownloadDialogCallback(this, this.paperId, this.wallpaperName));
        }
    }
}
