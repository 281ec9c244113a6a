/*
 * Bridges download task events to the owning SourceDownloader's callback, reading and writing the
 * owner's fields directly.
 */
package app.wallpaper;

import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.TaskException;

final class SourceTaskListener extends AbstractTaskListener {

    SourceTaskListener(SourceDownloader ownerSourceDownloader) {
        super();
        this.downloader = ownerSourceDownloader;
    }

	final SourceDownloader downloader;

	@Override
	public final boolean onException(final DownloadTask group, TaskException e) {
		downloader.logger.info("downtask is stoped by exception" + e, group);
		if (downloader.callback != null) {
			downloader.callback.onError(downloader.sourceData,e);
		}
		return false;
	}

	@Override
	public final boolean onFinish(final DownloadTask group) {
		downloader.logger.info("WallpaperIntroActivity onFinish id:{}", group == null ? " group is null" : group.getTaskId());
		// finished is set before the pause check so that resume can still deliver onDataReady if
		// the task ends while paused.
		downloader.finished = true;
		if (!downloader.paused && downloader.callback != null) {
			downloader.callback.onDataReady(downloader.sourceData);
		}
		return false;
	}

	@Override
	public final boolean onRun(final DownloadTask group, long workSize, long finishSize) {
		return false;
	}

}
