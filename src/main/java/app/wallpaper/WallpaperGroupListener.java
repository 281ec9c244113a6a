/*
 * Listens to the wallpaper zip task that a WallpaperDownloader starts or finds, and turns task
 * events into calls on that downloader's uiCallback. On finish it asks the bitmap utilities to
 * unzip the download by task id; only a successful unzip marks the item as downloaded and records
 * it in the settings and local item stores. Errors and a failed unzip both end in onUrlOpen, and a
 * file error with under 50 MiB free also triggers onBack. Every handler returns false.
 */
package app.wallpaper;

import android.os.StatFs;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;

final class WallpaperGroupListener extends AbstractTaskListener {
    /**
     * Back-reference whose paperData and uiCallback fields are read on each event; paperData must
     * be set by the time onFinish runs.
     */
    final WallpaperDownloader downloader;

    WallpaperGroupListener(WallpaperDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public final boolean onFinish(DownloadTask instance) {
        String id = instance.getTaskId();
        WallpaperDownloader.log.debug("download wallpaper group is over:{} id:{}", instance, id);
        // The task id is the key passed to the unzip call and to both stores.
        if (ProviderRegistry.getUI().getBitmapUtils().unzipDownloadedWallpaper(id)) {
            this.downloader.paperData.getLocalData().setCacheKey("1");
            this.downloader.paperData.setDownloadFlag(false);
            ProviderRegistry.getUI().getSettingsStore().addMyPaper(instance.getTaskId(), false);
            ProviderRegistry.getUI().getLocalItemStore().addDownload(instance.getTaskId());
            if (this.downloader.uiCallback != null) {
                this.downloader.uiCallback.onTitleChanged(instance.getTaskId());
            } else {
                WallpaperDownloader.log.verbose("[onFinish(.)] [instance is null] [percent:{}]", instance.getProgress());
            }
        } else {
            WallpaperDownloader.log.error("download unzip error {}", instance.getTaskId());
            if (this.downloader.uiCallback != null) {
                new TaskException(TaskError.fileError);
                this.downloader.uiCallback.onUrlOpen(instance.getTaskId());
            }
        }
        return false;
    }

    @Override
    public final boolean onStart(DownloadTask instance) {
        WallpaperDownloader.log.debug("download onStart id:{}", instance, instance.getTaskId());
        if (this.downloader.uiCallback != null) {
            this.downloader.uiCallback.onPathSelected(instance.getTaskId());
        }
        return false;
    }

    @Override
    public final boolean onRun(DownloadTask instance, long total, long current) {
        if (this.downloader.uiCallback != null) {
            // A total of 0 (unknown size) is reported as 0 percent.
            int percent = total > 0 ? (int) (current * 100 / total) : 0;
            // onCountChanged gets a percentage, e.g. current 750 of total 3000 gives 25.
            this.downloader.uiCallback.onCountChanged(instance.getTaskId(), percent);
        } else {
            WallpaperDownloader.log.verbose("[onRun(.)] [instance is null] [percent:{}]", instance.getProgress());
        }
        return false;
    }

    @Override
    public final boolean onException(DownloadTask instance, TaskException e) {
        WallpaperDownloader.log.info("downtask is stoped by exception:" + e, instance);
        if (e.getError() == TaskError.fileError) {
            String rootPath = PathHelper.getExternalRootDir();
            StatFs rootStat = new StatFs(rootPath);
            long rootBlockSize = rootStat.getBlockSize();
            // Available space is blocks times block size in MiB, e.g. 20000 blocks of 2048 bytes =
            // 40960000 bytes = 39 MiB, which is under 50.
            long sdRootAviableSize = rootStat.getAvailableBlocks() * rootBlockSize / 1024 / 1024;
            if (sdRootAviableSize < 50) {
                if (this.downloader.uiCallback != null) {
                    this.downloader.uiCallback.onBack();
                }
            }
        }
        // This listener never clears currentTaskGroup, so the failed task remains the target of
        // resumeDownload.
        if (this.downloader.uiCallback != null) {
            this.downloader.uiCallback.onUrlOpen(instance.getTaskId());
        }
        return false;
    }
}
