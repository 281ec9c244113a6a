/*
 * Keeps download tasks in a concurrent map, keyed by file path or group key, and creates or reuses
 * them from cache sources, wallpaper resources, builders or groups of sources. Each task gets the
 * looper of one shared "download" HandlerThread and has this manager added as a listener, and
 * every task callback is passed on to a single outside listener. Network events arrive through
 * onGprsChanged, onNoNetwork and onWifiChanged. They start, pause or report tasks based on each
 * task's resumable flag and the mobileDataAllowed and wifiRetryPending flags. refreshNotification2
 * counts running builder tasks that show progress and then either shows or cancels one progress
 * notification.
 */
package com.fenrovel.component.download;

import android.content.IntentFilter;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Pair;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;
import app.wallpaper.WallpaperResource;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.DownloadProvider;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.CacheProvider;
import com.fenrovel.component.provider.impl.ChildDownloadTask;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.NotificationHelper;
import com.fenrovel.component.provider.impl.TaskFlags;
import com.fenrovel.component.provider.impl.TaskStarter;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.component.provider.tools.FileDataHolder;
import com.fenrovel.component.provider.tools.TaskException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NewDownloadManager extends AbstractModuleProvider implements TaskFlags, DownloadListener, DownloadProvider {
	private Logger log = LoggerFactory.getLogger(NewDownloadManager.class);
	/**
	 * Values are DownloadTask or CompositeTask; keys are file paths for single tasks and group
	 * keys for groups. Children added through a group are also stored here under their own paths,
	 * and a canceled task stays stored until a direct lookup removes it.
	 */
	private Map taskMap = new ConcurrentHashMap();
	/**
	 * Set only by createTask(DownloadBuilder), and may be null when the builder's path was empty;
	 * its tag and type label the notification.
	 */
	private DownloadTask lastTask;
	/**
	 * Lets onWifiChanged start tasks that are not resumable; it is cleared at the end of every
	 * wifi pass.
	 */
	boolean wifiRetryPending = false;
	/**
	 * Set by allowMobileData and never cleared here; it lets onGprsChanged start tasks that are
	 * not resumable instead of pausing them.
	 */
	boolean mobileDataAllowed = false;
	/**
	 * Only one outside listener is held; addListener replaces any earlier one.
	 */
	private DownloadListener listener;

	private TaskStarter notificationPolicy = new NetworkStateMonitor();
	private NotificationHelper notificationSource = new NotificationSender();
	private DownloadNotification notificationManager = new DownloadNotification(this.notificationSource);

	private TaskFlags networkListener;
	/**
	 * Each created task receives this thread's looper, so its handler work runs on this one
	 * background thread.
	 */
	private HandlerThread downloadThread = new HandlerThread("download");
	private NewDownloadReceiver downloadReceiver;

	public NewDownloadManager() {
		// Must run before any task is created, because HandlerThread.getLooper returns null for a
		// thread that has not started.
		downloadThread.start();

		IntentFilter filter = new IntentFilter();
		filter.addAction("action.com.selrorix.download.PAUSE_DOWNLOAD");
		filter.addAction("action.com.selrorix.download.RESUME_DOWNLOAD");
		filter.addAction("action.com.selrorix.download.CANCEL_DOWNLOAD");
		filter.addCategory("android.intent.category.DEFAULT");

		this.downloadReceiver = new NewDownloadReceiver(this);
		ProviderRegistry.getContext().registerReceiver(this.downloadReceiver, filter);
		// The network monitor reports to this manager, whose TaskFlags callbacks handle the
		// network cases below.
		this.notificationPolicy.setListener(this);
	}

	@Override
	public final synchronized DownloadTask getTask(String key) {
		return getDownloadTaskInner(key);
	}

	@Override
	public final DownloadTask[] getAllTasks() {
		// Works on a snapshot of the values, so tasks added or removed meanwhile do not disturb
		// the copy.
		Object[] obj = taskMap.values().toArray();
		List data = new ArrayList();

		for (Object obj2 : obj) {

			if (obj2 instanceof DownloadTask) {
				data.add((DownloadTask) obj2);
			}
		}
		int lenOfData = data.size();
		DownloadTask[] result = new DownloadTask[lenOfData];
		for (int i = 0; i < lenOfData; i++) {
			result[i] = (DownloadTask) data.get(i);
		}

		return result;
	}
	
	/**
	 * Null or empty keys give null. A direct hit is returned unless canceled, in which case it is
	 * removed from the map and null returned. Otherwise each stored task is asked in turn through
	 * matchKey, and the first non-null match wins; a canceled match gives null but is not removed.
	 * Callers hold the manager lock.
	 */
	private DownloadTask getDownloadTaskInner(String key) {
		log.debug("[getDownloadTaskInner(.)] [key:{}] [{}]", key, toString());
		DownloadTask task = null;
		if (StringUtils.isEmpty(key)) {
			task = null;
		} else if (taskMap.containsKey(key)) {
			task = (DownloadTask) taskMap.get(key);
			if(task.isCanceled()) {
				removeTask(key);
				task = null;
			}
		} else {
			// the key may belong to a child of one of the stored tasks
			Iterator it = taskMap.values().iterator();
			while (task == null && it.hasNext()) {
				DownloadTask temp = (DownloadTask) it.next();
				task = temp.matchKey(key);
			}
			if (task != null && task.isCanceled()) {
				task = null;
			}
		}
		return task;
	}
	
	@Override
	public final synchronized DownloadTask findTaskById(String key) {
		DownloadTask task = null;
		if (!StringUtils.isEmpty(key)) {
			Iterator it = taskMap.values().iterator();
			while (task == null && it.hasNext()) {
				DownloadTask temp = (DownloadTask) it.next();
				if (key.equals(temp.getTaskId())) {
					task = temp;
				}
			}
		}
		return task;
	}

	@Override
	public final DownloadTask createTask(CacheProvider source) {
		// The source's file path becomes both the map key and the task key.
		return addNewTaskInner(source.getFileData().getPath(), source);
	}

	/**
	 * Reuses the live task under the key or creates and stores a new one; either way it reapplies
	 * config, availability, resumability, tag and target path. A null key throws.
	 */
	private synchronized DownloadTask addNewTaskInner(String taskId, CacheProvider source) {
		ProviderRegistry.getStatus().checkNotWallpaperProcess();
		this.log.info("add task key:{} path:{}", taskId, source.getFileData().getPath());
		if (taskId == null) {
			throw new IllegalArgumentException("The download task key can't be null!");
		} else {
			DownloadTask task = getDownloadTaskInner(taskId);
			if (task == null) {
				String userId = String.valueOf(ProviderRegistry.getStatus().getUserId());
				String channelId = String.valueOf(ProviderRegistry.getStatus().getChannel());
				// The current user id and channel are passed as strings to every new task.
				task = new DownloadTask(taskId, this, userId, channelId, this.downloadThread.getLooper());
				this.taskMap.put(taskId, task);
			}
			task.setConfig(source);
			task.setNotAvailable(false);
			// Resumable tasks are started by both the mobile-data and wifi handlers without
			// needing either flag.
			task.setResumable(true);
			String path = source.getFileData().getPath();
			// The tag is the file name taken from the path, and it is what the notification shows
			// for lastTask.
			task.setTag(PathHelper.getFileName(path));
			task.setTargetPath(PathHelper.getResourcePath(path));
			// Routes the task's callbacks through this manager to the outside listener.
			task.addListener(this);
			return task;
		}
	}

	@Override
	public final DownloadTask createTask(WallpaperResource file) {
		// Wraps the resource so it takes the same path as a cache source, keyed by the resource's
		// path.
		FileDataHolder fileData = new FileDataHolder();
		fileData.setFileData(file);
		return createTask(fileData);
	}
	
	@Override
	public final DownloadTask createTask(DownloadBuilder builder){
		ProviderRegistry.getStatus().checkNotWallpaperProcess();
		lastTask = addTaskFromBuilder(builder);

		return lastTask;
	}

	/**
	 * A null builder name throws. An empty file path only logs and returns null, so nothing is
	 * stored. The map key is the path, while the builder name becomes the task id looked up by
	 * findTaskById.
	 */
	private synchronized DownloadTask addTaskFromBuilder(DownloadBuilder builder) {
		log.info("[addTask(.)]");
		if (builder.getName() == null) {
			throw new IllegalArgumentException("builder.taskID can't be null!");
		}
		DownloadTask task = null;
		WallpaperResource fileData = builder.getFileData();
		FileDataHolder data = new FileDataHolder();
		data.setFileData(fileData);
		log.debug("[addTask(.)] [fileData length:{}]", fileData.getLength());
		String path = fileData.getPath();
		boolean validPath = !TextUtils.isEmpty(path);
		if (!validPath) {
			log.warn("[addTask(.)] [fileData path is empty:{}] [return!]", path);
		} else {

			task = getDownloadTaskInner(path);
			if (task == null) {
				log.debug("[addTask(.)] [group is null,so new a instance] [key:{}]", path);
				String userId = String.valueOf(ProviderRegistry.getStatus().getUserId());
				String channelId = String.valueOf(ProviderRegistry.getStatus().getChannel());
				task = new DownloadTask(path, this, userId, channelId, this.downloadThread.getLooper());
				taskMap.put(path, task);
			}
			task.setPriority(builder.getPriority());

			task.setType(builder.getType());
			task.setTaskId(builder.getName());
			CustomerDownloadTaskData localData = builder.getTaskData();

			if (localData != null) {
				// The target file is attached before the record is inserted into the download task
				// store and handed to the task.
				localData.setTargetFile(fileData);
				ProviderRegistry.getDatabase().getDownloadTaskStore().insert(localData);
				task.setTaskData(localData);
				log.info("[buildDownloadTask(.)] [insert id:{}]", localData.getId());
			} else {
				log.info("[buildDownloadTask(.)] [builder.localData is null]");
			}
			task.setConfig(data);
			// Keeping the builder marks this task for counting in refreshNotification2.
			task.setBuilder(builder);

			task.setNotAvailable(false);
			// With auto-start off, the task counts as not resumable, so a network change starts it
			// only when mobile data is allowed or a wifi retry is pending.
			task.setResumable(builder.isAutoStart());
			task.setTag(builder.getTag());
			task.setTargetPath(PathHelper.getResourcePath(fileData.getPath()));
			task.addListener(this);

		}
		return task;
	}

	@Override
	public final void clearListeners() {
		this.listener = null;
	}

	/**
	 * Drops the listener only while it is the current one.
	 */
	@Override
	public final void removeListener(DownloadListener listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	@Override
	public boolean onCancel(com.fenrovel.component.provider.impl.DownloadTask task) {
		if (listener != null) {
			listener.onCancel(task);
		}
		return false;
	}

	@Override
	public boolean onException(com.fenrovel.component.provider.impl.DownloadTask task, TaskException exception) {
		if (listener != null) {
			listener.onException(task, exception);
		}
		return false;
	}

	@Override
	public boolean onFinish(com.fenrovel.component.provider.impl.DownloadTask task) {
		if (listener != null) {
			listener.onFinish(task);
		}
		return false;
	}

	@Override
	public boolean onRun(com.fenrovel.component.provider.impl.DownloadTask task, long complete, long total) {
		if (listener != null) {
			listener.onRun(task, complete, total);
		}
		return false;
	}

	@Override
	public void onSizeChanged(com.fenrovel.component.provider.impl.DownloadTask task, long size, long cancel) {
		if (listener != null) {
			listener.onSizeChanged(task, size, cancel);
		}
	}

	@Override
	public boolean onStart(com.fenrovel.component.provider.impl.DownloadTask task) {
		if (listener != null) {
			listener.onStart(task);
		}
		return false;
	}

	@Override
	public final boolean isMobileDataAllowed() {
		return mobileDataAllowed;
	}

	@Override
	public final TaskFlags getNetworkListener() {
		return this.networkListener;
	}

	@Override
	public final void allowMobileData() {
		this.mobileDataAllowed = true;
	}

	/**
	 * An existing CompositeTask under the group key is returned as it is, and the given sources
	 * are ignored; any other task under that key throws. Otherwise a new composite is stored
	 * first, then each source becomes a child through addNewTaskInner. That method is also
	 * synchronized, and the lock is reentrant.
	 */
	private synchronized ChildDownloadTask addGroupTaskInner(String group, Collection param) {
		DownloadTask task = getDownloadTaskInner(group);
		log.debug("[addTaskNew(...)] [NewDownloadTask:{}]", task);
		ChildDownloadTask rsult = null;
		if (task != null && task instanceof CompositeTask) {
			CompositeTask temp = (CompositeTask) task;
			rsult = temp;
		} else if (task != null) {
			throw new IllegalStateException("The group key is equals some task key!error!");
		} else {
			String userId = String.valueOf(ProviderRegistry.getStatus().getUserId());
			String channelId = String.valueOf(ProviderRegistry.getStatus().getChannel());
			CompositeTask newTask = new CompositeTask(group, this, userId, channelId, this.downloadThread.getLooper());
			taskMap.put(group, newTask);
			Iterator it = param.iterator();
			while (it.hasNext()) {
				CacheProvider source = (CacheProvider) it.next();
				String taskId = source.getFileData().getPath();
				// Each child is stored in the map under its own path as well as inside the
				// composite.
				DownloadTask child = addNewTaskInner(taskId, source);
				newTask.addChild(child);
			}
			rsult = newTask;
		}
		return rsult;
	}

	@Override
	public final ChildDownloadTask createTask(String group, Collection param) {
		return addGroupTaskInner(group, param);
	}

	@Override
	public final void setNetworkListener(TaskFlags networkListener) {
		this.networkListener = networkListener;
	}

	@Override
	public final void addListener(DownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public final boolean onGprsChanged() {
		log.info("[onChangeToGprsEvent()]");
		if (this.networkListener != null) {
			this.networkListener.onGprsChanged();
		}
		boolean needToast = false;
		final List toStops = new ArrayList();
		for (Iterator localIterator = this.taskMap.values().iterator(); localIterator.hasNext();) {

			DownloadTask task = (DownloadTask) localIterator.next();
			try {
				task.handleGprs();
				if (task.isSucceeded()) {
					continue;
				}

				if (!task.isResumable()) {
					if (this.mobileDataAllowed) {
						task.start();
						continue;
					}
				} else {
					task.start();
					continue;
				}
				if (!needToast) {
					needToast = true;
				}
				toStops.add(task);
			} catch (Exception e) {
				log.error("", e);
			}
		}
		// needToast is true exactly when toStops is not empty.
		if (needToast) {
			pauseTasks(toStops);
		}
		return false;
	}

	@Override
	public final boolean onNoNetwork() {
		log.info("[onChangeToNoNetworkEvent()]");
		if (this.networkListener != null) {
			this.networkListener.onNoNetwork();
		}
		boolean needToast = false;
		for (Iterator localIterator = this.taskMap.values().iterator(); localIterator.hasNext();) {

			DownloadTask task = (DownloadTask) localIterator.next();
			try {
				task.handleNoNetwork();
				if ((!needToast) && (!task.isSucceeded()) && (!task.isResumable())) {
					needToast = true;
				}
			} catch (Exception e) {
				log.error("", e);
			}
		}

		if (needToast) {
			ThreadHelper.getInstance().runOnUiThread(new NoNetworkRunnable(this));
		}
		return false;
	}

	public final void pauseTasks(List group) {
		// The pause is posted to the UI thread rather than run on the calling thread.
		ThreadHelper.getInstance().runOnUiThread(new PauseTasksRunnable(this, group));
	}

	/**
	 * Asks on the UI thread whether the given tasks may download over mobile data; they start only
	 * when the user agrees.
	 */
	@Override
	public final void addWaitingTasks(List tasks) {
		ThreadHelper.getInstance().runOnUiThread(new TaskStartRunnable(this, tasks));
	}

	@Override
	public final DownloadTask removeTask(String key) {
		DownloadTask result = null;
		if (taskMap.containsKey(key)) {
			result = (DownloadTask) taskMap.remove(key);
		}
		return result;
	}

	@Override
	public final boolean isDownloading() {
		boolean result = false;
		Iterator it = taskMap.values().iterator();
		while (it.hasNext()) {
			DownloadTask task = (DownloadTask) it.next();
			if (task.isRunning()) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public final boolean onWifiChanged() {
		log.info("[onChangeToWifiEvent()]");
		if (this.networkListener != null) {
			this.networkListener.onWifiChanged();
		}
		Iterator it = taskMap.values().iterator();
		while (it.hasNext()) {
			DownloadTask task = (DownloadTask) it.next();
			try {
				task.handleWifi();
				if (task.isSucceeded()) {
					continue;
				}
				if (task.isResumable()) {
					task.start();
				} else if (this.wifiRetryPending) {
					task.start();
				}
			} catch (Exception e) {
				log.error("", e);
			}
		}

		// Clearing here makes a pending retry apply to one wifi event only.
		this.wifiRetryPending = false;
		return false;
	}

	@Override
	public String toString() {
		// Called for the debug log of every lookup, so it lists every stored task plus lastTask.
		StringBuilder sb = new StringBuilder();
		Iterator it = taskMap.values().iterator();
		sb.append("[taskMap:");
		while (it.hasNext()) {
			DownloadTask task = (DownloadTask) it.next();
			sb.append(task.toString()).append(",");
		}

		sb.append(",").append("lastone[").append(lastTask).append("]");

		sb.append("]");
		return sb.toString();
	}

	@Override
	public final void refreshNotification2(boolean bool) {
		log.debug("[refreshNotification()] [showTicker:{}]", Boolean.valueOf(bool));
		int progressCount = 0;
		Iterator localIterator = this.taskMap.values().iterator();

		while (localIterator.hasNext()) {

			DownloadTask downloadTask = (DownloadTask) localIterator.next();

			if (downloadTask.getBuilder() == null) {

			} else {
				Pair pair = downloadTask.getProgress();
				if ((pair != null) && (((pair.first != pair.second) || (((pair.first == pair.second) && (((Long) pair.first).longValue() == 0L)))) && (downloadTask.isRunning()))) {

					progressCount++;
				}

			}
		}
		log.debug("[refreshNotification()] [taskMap size:{}] [count:{}]", Integer.valueOf(this.taskMap.size()), Integer.valueOf(progressCount));
		// Shown only when at least one task counts and the network monitor reports a connection;
		// otherwise progress is reset to 0 and the notification cancelled.
		if ((progressCount > 0) && (this.notificationPolicy.isNetworkConnected(ProviderRegistry.getContext()))) {

			this.notificationManager.setProgress(progressCount);
			String fileName = null;
			if (this.lastTask != null) {
				// The tag is read as a String, which holds for builder tags and the file-name tags
				// set above.
				String path = (String) this.lastTask.getTag();
				fileName = path;
			}
			this.notificationManager.show2(fileName, this.lastTask == null ? null : this.lastTask.getType(), bool);
		} else {

			this.notificationManager.setProgress(0);
			this.notificationManager.cancel();
		}
	}

	@Override
	public final void refreshNotificationQuietly() {
		// Refreshes without a ticker.
		this.refreshNotification2(false);
	}

	// Posts a notification refresh to run after 300 ms.
	void refreshNotificationLater() {
		ThreadHelper.getInstance().postDelayedMain(new DelayedRefreshRunnable(this), 300);
	}

	@Override
	public IModuleProvider.MODULE_NAME moduleName() {
		return IModuleProvider.MODULE_NAME.new_download;
	}
}
