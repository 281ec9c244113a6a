/*
 * Download listener that wraps an optional outer listener: each event is logged and then
 * forwarded. On finish it first writes the wallpaper source data from the downloaded hash file,
 * then forwards the event and clears the task's listeners. Any exception there is logged and
 * reported through onException as a file error. Every handler returns false.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.util.function.WallpaperXmlParser;

final class WallpaperDownloadCallback extends AbstractTaskListener {
    private final DownloadListener outer;
    /**
     * The record whose short hash and hash locate the downloaded file on finish.
     */
    private final WallpaperLocalData message;
    /**
     * Used only to label the progress log lines.
     */
    private final String itemKey;

    WallpaperDownloadCallback(DownloadListener listener, WallpaperLocalData localData, String itemKey) {
        this.outer = listener;
        this.message = localData;
        this.itemKey = itemKey;
    }

    @Override
    public final boolean onException(DownloadTask task, TaskException e) {
        WallpaperHelper.logger.warn("", e);
        if (outer != null) {
            outer.onException(task, e);
        }
        return false;
    }

    @Override
    public final boolean onFinish(DownloadTask task) {
        try {
            WallpaperHelper.logger.info("onFinish");

            WallpaperXmlParser.saveWallpaperSourceDataFromHashFile(message.getShortHash(), message.getHash(), "0");
            if (outer != null) {
                outer.onFinish(task);
            }
            // Reached only if both the save and the forward succeed. On failure the listeners stay
            // attached.
            task.clearListeners();
        } catch (Exception e) {
            WallpaperHelper.logger.warn("", e);

            // outer.onFinish sits inside the try, so an exception it throws also makes the outer
            // listener receive onException.
            onException(task, new TaskException(TaskError.fileError));
        }
        return false;
    }

    @Override
    public final boolean onRun(DownloadTask task, long current, long total) {
        WallpaperHelper.logger.info("{} percent:{}", this.itemKey, task.getProgress());
        if (outer != null) {
            outer.onRun(task, current, total);
        }
        return false;
    }
}
