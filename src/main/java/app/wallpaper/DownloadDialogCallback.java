/*
 * Download listener used for the plugin download started from the download alert. When that
 * download is cancelled or fails, it records the wallpaper through
 * WelcomeActivity.saveCustomerTask and then returns the base listener's result. It reaches the
 * activity through the owning DownloadDialogListener and its WallpaperResourceLoadTask.
 */
package app.wallpaper;

import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.TaskException;

final class DownloadDialogCallback extends AbstractTaskListener {
    private final String paperId;
    private final String wallpaperName;
    final DownloadDialogListener parentListener;

    DownloadDialogCallback(DownloadDialogListener downloadDialogListener, String paperId, String wallpaperName) {
        this.parentListener = downloadDialogListener;
        this.paperId = paperId;
        this.wallpaperName = wallpaperName;
    }

    @Override
    public final boolean onCancel(DownloadTask task) {
        // The record is written before delegating, the same way as in onException, and the base
        // class's return value is passed through unchanged.
        WelcomeActivity.saveCustomerTask(this.parentListener.parentTask.activity, this.paperId, this.wallpaperName);
        return super.onCancel(task);
    }

    @Override
    public final boolean onException(DownloadTask task, TaskException e) {
        WelcomeActivity.saveCustomerTask(this.parentListener.parentTask.activity, this.paperId, this.wallpaperName);
        return super.onException(task, e);
    }
}
