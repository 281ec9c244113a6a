/*
 * Loads one thumbnail, first by decoding the request path as a local file in the background. When
 * that yields no bitmap, it hands the request to a ThumbDownloadTask whose callback finishes the
 * job. A decoded bitmap is cached under path and size and, 50 ms later on the main thread,
 * delivered to the registered listeners, or to the stage when none are registered. Width, height
 * and listeners are package-visible because the download callback reads them, and setPriority has
 * an effect only once a download has begun.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.os.Build;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.planting.utils.MainThreadAsyncTask;
import com.fenrovel.planting.utils.BitmapCache;
import com.fenrovel.planting.utils.BitmapUtils;
import com.fenrovel.planting.utils.EnumUtil.DownloadPriority;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThumbWorker extends MainThreadAsyncTask {
	private WallpaperResource request;
	private boolean cancelled;
	List listeners;
	private ThumbDownloadTask downloadTask;
	final StageInitializer owner;
	int width;
	int height;
	private boolean keepRatio;
	private Logger log = null;

	public ThumbWorker(StageInitializer owner, WallpaperResource request, int width, int height, boolean keepRatio) {
		this.owner = owner;
		this.request = request;
		this.cancelled = false;
		this.width = width;
		this.height = height;
		this.keepRatio = keepRatio;
		this.log = LoggerFactory.getLogger(ThumbWorker.class);
	}

	Bitmap decodeBitmap(String path) {
		// Both width and height must differ from -1 for a scaled decode; -1 in either falls back
		// to a full-size decodeFile.
		if ((this.width != -1) && (this.height != -1)) {
			return BitmapUtils.decode(path, this.width, this.height, this.keepRatio);
		}
		return BitmapUtils.decodeFile(path);
	}

	/**
	 * The list is created on the first call even for a null listener, which is then not added;
	 * duplicates are kept.
	 */
	public final void addListener(ThumbLoadListener listener) {
		if (this.listeners == null) {
			this.listeners = new ArrayList();
		}
		if (listener != null) {
			this.listeners.add(listener);
		}
	}

	public final void setPriority(boolean highest) {
		if (this.downloadTask != null) {
			if (highest) {
				this.downloadTask.changePriority(DownloadPriority.highest);
				return;
			}
			this.downloadTask.changePriority(DownloadPriority.low);
		}
	}

	@Override
	protected Object doInBackground(Object[] params) {
		this.log.debug("doInBackground");
		return decodeBitmap(this.request.getPath());
	}

	@Override
	protected void onPostExecute(Object result) {
		final String str = this.request.getPath();
		final Bitmap bitmap = (Bitmap) result;
		this.log.debug("onPostExecute result:{} path:{}", bitmap, this.request.getPath());
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				// The listeners are read when the delayed runnable runs, so one added within the
				// 50 ms delay still receives the bitmap.
				ThreadHelper.getInstance().postDelayedMain(new Runnable() {
					@Override
					public final void run() {
						BitmapCache.putBitmap(BitmapCache.buildCacheKey(str, ThumbWorker.this.width, ThumbWorker.this.height), bitmap);
						if ((ThumbWorker.this.listeners != null) && (!ThumbWorker.this.listeners.isEmpty())) {
							Iterator iterator = ThumbWorker.this.listeners.iterator();
							while (iterator.hasNext()) {
								((ThumbLoadListener) iterator.next()).loadFinish(str, bitmap, ThumbWorker.this.width, ThumbWorker.this.height);
							}
						} else {
							StageInitializer.notifyLoadFinish(ThumbWorker.this.owner, str, bitmap, ThumbWorker.this.width, ThumbWorker.this.height);
						}
					}
				}, 50);
			}
			// Removal happens at once, before the delayed delivery, and also for a recycled bitmap
			// that is never delivered.
			this.owner.removeTask(this);
			return;
		} else {
			this.log.info("DownloadThumbWorker path:{}", str);
			String path = str;
			// Computed on every call but used only when the path is empty.
			String strippedPath = PathHelper.stripRootPrefix(str);
			if (!StringUtils.isEmpty(str)) {
				String dataDir = PathHelper.getUserDir();

				// The user directory prefix is tried first, then the data root; if getUserDir
				// returns D and the path is D + "t/1.jpg", path becomes "t/1.jpg".
				if (path.startsWith(dataDir)) {
					path = path.substring(dataDir.length());
				} else {
					dataDir = PathHelper.getDataRootDir();
					if (path.startsWith(dataDir)) {
						path = path.substring(dataDir.length());
					}
				}
			} else {
				path = strippedPath;
			}
			// Only paths that pass hasAdjacentDigits after stripping are downloaded; the others
			// are logged and skipped.
			boolean flag = PathHelper.hasAdjacentDigits(path);
			if (flag) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					this.downloadTask = new ThumbDownloadTask(this, this.request, this.width, this.height);
					this.downloadTask.executeOnExecutor(AsyncExecutors.downloadExecutor, new Void[0]);
				} else {
					this.downloadTask = new ThumbDownloadTask(this, this.request, this.width, this.height);
					this.downloadTask.execute(new Void[0]);
				}
			} else {
				this.log.warn("DownloadThumbWorker is not server path, SKIP!!!! path:{},result path:{}", this.request.getPath(), path);
			}
		}
	}
}
