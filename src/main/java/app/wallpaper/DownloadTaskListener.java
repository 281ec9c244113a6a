/*
 * Adapts one DownloadTask's callbacks to a DownloadListener and passes along the
 * WallpaperLocalData given at construction. Each override forwards to the listener first and then
 * returns the base listener's result.
 */
package app.wallpaper;

import android.util.Pair;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.TaskException;

public final class DownloadTaskListener extends AbstractTaskListener {

	private WallpaperLocalData task;
	private DownloadListener listener;
	/**
	 * Ensures onFinish3 runs at most once, even if the task reports finish more than once.
	 */
	private boolean finished = false;
	private int lastPercent;

	public DownloadTaskListener(WallpaperLocalData data, DownloadListener downloadlistener) {
		task = data;
		listener = downloadlistener;
	}

	@Override
	public final boolean onException(DownloadTask downloadtask, TaskException taskexception) {
		taskexception.getError();
		// Errors, unlike finish, are forwarded every time the task reports one.
		listener.onError(task);
		return super.onException(downloadtask, taskexception);
	}

	@Override
	public final boolean onFinish(DownloadTask downloadtask) {
		if (!finished) {
			listener.onFinish3(task);
			finished = true;
		}
		return super.onFinish(downloadtask);
	}

	@Override
	public final boolean onRun(DownloadTask downloadtask, long totalLength, long currentLength) {
		Pair percent = downloadtask.getProgress();
		if (((Long) (percent.first)).longValue() * (long) lastPercent > ((Long) (percent.second)).longValue()) {
			lastPercent = StringUtils.percentOf(percent);
		}
		// Progress is sent as a Pair of Longs in (current, total) order, so 512 of 2048 bytes
		// becomes (512, 2048).
		listener.onRun2(task, new Pair(Long.valueOf(currentLength), Long.valueOf(totalLength)));
		return super.onRun(downloadtask, totalLength, currentLength);
	}
}
