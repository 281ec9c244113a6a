/*
 * Receives the result of a SourceDownloader fetch for a WallpaperDownloader. Once source data is
 * ready it flags the item for download and re-enters prepareDownload, which can then move on to
 * the plugins. On failure it reports to the downloader's UI, adding onBack when a file error
 * leaves under 50 MiB of external storage.
 */
package app.wallpaper;

import android.os.StatFs;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;

final class WallpaperSourceCallback implements SourceDownloadCallback {
    final WallpaperDownloader downloader;

    WallpaperSourceCallback(WallpaperDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final void onDataReady(WallpaperLocalData data) {
        this.downloader.paperData.setDownloadFlag(true);
        // Called again with the flag forced to true, now that getSourceData() should be set.
        this.downloader.prepareDownload(true, data);
    }

    @Override
    public final void onError(WallpaperLocalData data, TaskException e) {
        // For example, 10000 free blocks of 4096 bytes give 39 MiB, which triggers onBack.
        if (e.getError() == TaskError.fileError) {
            String rootPath = PathHelper.getExternalRootDir();
            StatFs rootStat = new StatFs(rootPath);
            long rootBlockSize = rootStat.getBlockSize();
            long sdRootAviableSize = rootStat.getAvailableBlocks() * rootBlockSize / 1024 / 1024;
            if (sdRootAviableSize < 50) {
                if (this.downloader.uiCallback != null) {
                    this.downloader.uiCallback.onBack();
                }
            }
        }

        if (this.downloader.uiCallback != null) {
            this.downloader.uiCallback.onUrlOpen(data.getId());
        }
    }
}
