/*
 * Receives per-item wallpaper download callbacks, casts each Object to WallpaperLocalData, and
 * hands the bookkeeping to subclasses through pauseTask, finishTask and failTask. On finish it
 * also logs a statistics event, records the id as downloaded and as one of the user's papers, and
 * then unpacks the file. The currentId field holds the id chosen with setCurrentTask, and the
 * callbacks compare each incoming id against it. Callers must pass items with a non-null id,
 * because the id is the receiver of equals.
 */
package app.wallpaper;

import android.util.Pair;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class AbstractWallpaperDownloadListener extends AbstractTaskListener implements DownloadListener {

	private DownloadObserver observer;
	private Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * Starts null, so id.equals(currentId) is false until setCurrentTask picks an item.
	 */
	private String currentId = null;
	private Set listeners = new HashSet(3);
	private Set activeIds = new HashSet(3);

	public final void notifyCancel2(WallpaperLocalData item) {
		String id = item.getId();
		logger.debug("[notifyCancel(.)] [id:{}]" + id);
		if (id.equals(currentId) && observer != null) {
		}
		java.util.Iterator iterator = listeners.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				break;
			}
			iterator.next();
		}
	}

	/**
	 * A non-null item always becomes current. With the flag true and an observer set, a null item
	 * clears the current id. With a null item and a false flag the id is left unchanged, and the
	 * item != null test stops currentId.equals from running.
	 */
	public final void setCurrentTask(WallpaperLocalData item, boolean paramBoolean) {
		if (item != null) {
			currentId = item.getId();
		}
		if ((paramBoolean) && (this.observer != null)) {
			if (item == null) {
				currentId = null;
			} else {
				currentId = item.getId();
			}
		} else if ((item != null) && (currentId.equals(item.getId())) && (this.observer != null)) {
		}
	}

	@Override
	public final void onFinish3(Object oo) {
		WallpaperLocalData data = (WallpaperLocalData) oo;
		String id = data.getId();
		logger.debug("notifyFinish:" + id);
		// Resource packets are left out of the download-end statistics event; every other type
		// logs one keyed by its id.
		if (!"resource_packet".equals(data.getType())) {
			IUaMap param = UaTracker.creatUaMap();
			param.append("id", data.getId());
			UaTracker.log(UaEvent.java_download_end, param);
		}
		if ((id.equals(currentId)) && (observer != null)) {
		}
		// Both stores are updated before finishTask and the unzip, so they record the id even when
		// unpacking later fails.
		ProviderRegistry.getUI().getLocalItemStore().addDownload(id);
		ProviderRegistry.getUI().getSettingsStore().addMyPaper(id, false);
		// finishTask is passed a null task here, so implementations must accept null.
		finishTask(id, null);
		// The unzip result picks the branch, and the false branch pairs each listener step with
		// TaskError.zlibError.
		if (ProviderRegistry.getUI().getBitmapUtils().unzipDownloadedWallpaper(id)) {
			Iterator value = listeners.iterator();
			while (true) {
				if (!value.hasNext()) {
					break;
				}
				value.next();
			}
		} else {
			Iterator myiterator = listeners.iterator();
			while (true) {
				if (!myiterator.hasNext()) {
					break;
				}
				myiterator.next();
				TaskError taskerror = TaskError.zlibError;
			}
		}
	}

	@Override
	public final void onRun2(Object  oo, Pair extra) {
		WallpaperLocalData data = (WallpaperLocalData) oo;
		String id = data.getId();
		logger.debug("notifyRun:" + id + ",percent=" + extra);
		Iterator value = listeners.iterator();
		while (true) {
			if (!value.hasNext()) {
				break;
			}
			value.next();
		}
		if ((id.equals(currentId)) && (this.observer != null)) {
		}
	}

	/**
	 * Subclass hook keyed by item id, called only from notifyPause.
	 */
	public abstract void pauseTask(String paramString);

	public abstract void finishTask(String paramString, DownloadTask downloadTask);

	/**
	 * Only logs and calls pauseTask; currentId and the listener set are left alone.
	 */
	public final void notifyPause(WallpaperLocalData data) {
		logger.debug("notifyPause:" + data.getId());
		pauseTask(data.getId());
	}

	@Override
	public final void onError(Object oo) {
		WallpaperLocalData data = (WallpaperLocalData) oo;
		String id = data.getId();
		logger.debug("notifyError:" + id);
		// failTask runs before the listeners are walked, so subclass state already reflects the
		// failure.
		failTask(id);
		Iterator value = listeners.iterator();
		while (value.hasNext()) {
			value.next();
		}
		if ((id.equals(currentId)) && (observer != null)) {
		}
	}

	public abstract void failTask(String paramString);
}
