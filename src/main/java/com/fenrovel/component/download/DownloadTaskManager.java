/*
 * Schedules download task groups onto three DownloadWorker objects. startLoading builds a thread
 * pool, starts a daemon thread running run and registers a DownloadReceiver. run then polls once a
 * second: it walks the groups in descending status order, takes the first segment a started group
 * offers, takes an idle worker from workerQueue, attaches the segment and executes it on the pool.
 * Workers come back to the queue through onWorkerChanged. After 60 idle rounds with all workers
 * back, or as soon as the network is down, stopWorkThread tears down the pool, receiver and
 * notification, and a later startLoading builds them again.
 */
package com.fenrovel.component.download;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import app.wallpaper.DownloadNotifier;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.NotificationSink;
import app.wallpaper.PooledExecutor;
import app.wallpaper.SegmentTask;
import app.wallpaper.ThreadPoolConfig;
import app.wallpaper.WorkerListener;
import com.fenrovel.component.provider.DataLoaderProvider;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.DownloadCallback;
import com.fenrovel.connection.http.download.worker.DownloadWorker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

/*
* 负责分发下载任务
*/
public class DownloadTaskManager extends AbstractModuleProvider implements DataLoaderProvider, Runnable, WorkerListener {
	private static Logger log;
	/**
	 * Number of consecutive one-second rounds with no segment and every worker idle after which
	 * the thread stops itself, roughly a minute.
	 */
	private final static int MAX_SLEEP_WORK_NUMBER = 60;
	/**
	 * Sizes both the idle-worker queue and the pool, so at most three segments download at once.
	 */
	private final static int WORKER_MAX_NUMBER = 3;
	private PooledExecutor workerPool;
	/**
	 * Holds the idle workers: run takes one per segment and onWorkerChanged puts it back, so its
	 * size is the count of free workers.
	 */
	private BlockingQueue workerQueue;
	/**
	 * Concurrent map shared by the run thread and callers. run removes a finished group by its
	 * getKey() value, while findTaskGroupById matches on getTaskId().
	 */
	private Map taskGroups;
	private DownloadTaskGroup currentTaskGroup;
	private Handler handler;
	private NetworkTypeProvider networkChecker;
	private DownloadNotifier progressNotifier;
	private DownloadReceiver downloadReceiver;
	private NotificationSink notifier;
	private Thread workThread;
	private com.fenrovel.component.download.DownloadNotifier toastPresenter;

	public DownloadTaskManager() {
		super();
		this.taskGroups = new ConcurrentHashMap();
		this.handler = new Handler(Looper.getMainLooper());
		this.networkChecker = new NetworkStateChecker();
		this.notifier = new NotificationHelper();
		this.toastPresenter = new ToastPresenter(this.handler);
		this.progressNotifier = new DownloadNotifier(
				this.notifier);
		int maxWorker = WORKER_MAX_NUMBER;
		// The queue's capacity equals the worker count and it starts full, so three idle workers
		// exist before any download.
		this.workerQueue = new LinkedBlockingQueue(maxWorker);
		for (int i = 0; i < maxWorker; ++i) {
			this.workerQueue.add(new DownloadWorker(this));
		}
	}

	/**
	 * Linear scan over the map values comparing getTaskId(); it returns null for a null id or no
	 * match. Iterating the ConcurrentHashMap view outside the lock cannot throw
	 * ConcurrentModificationException.
	 */
	private DownloadTaskGroup findTaskGroupById(String taskID) {
		Collection taskGroups;
		Iterator iterator;
		DownloadTaskGroup taskGroup;
		if (taskID != null) {
			synchronized (this.taskGroups) {
				taskGroups = this.taskGroups.values();
			}

			iterator = taskGroups.iterator();

			while (true) {
				if (iterator.hasNext() == false) {
					break;
				}

				taskGroup = (DownloadTaskGroup) iterator.next();
				log.debug("[getDownloadTaskGroupById()] [id:{}] [targetid:{}]",
						taskID, taskGroup.getTaskId());
				if (taskID.equals(taskGroup.getTaskId()) == false) {
					continue;
				}

				return taskGroup;
			}
		}

		return null;
	}

	private DownloadTaskGroup removeTask(String key) {
		log.debug("[removeTask()] [key:{}]", key);
		return (DownloadTaskGroup) this.taskGroups.remove(key);
	}

	/**
	 * Synchronized with startLoading so a restart and a stop cannot interleave. A second call
	 * finds workerPool null and does nothing, so the receiver is unregistered only once.
	 */
	private synchronized void stopWorkThread() {
		if (this.workerPool != null) {
			log.info("[download work thread stop]");
			this.workerPool.shutdown();
			this.workerPool = null;
			this.workThread = null;
			this.currentTaskGroup = null;
			ProviderRegistry.getContext().unregisterReceiver(
					this.downloadReceiver);
			this.downloadReceiver = null;
			this.progressNotifier.cancelNotification();
		}
	}

	/**
	 * Verbose dump of the pool status and each group's details. It is skipped when no pool exists,
	 * and any failure while building it is only logged.
	 */
	private void printTaskGroups() {
		try {
			if (this.workerPool != null) {
				StringBuilder builder = new StringBuilder();
				builder.append(this.workerPool.getStatusText());
				builder.append("\r\n");

				Iterator iterator = this.taskGroups.values().iterator();
				while (iterator.hasNext()) {
					DownloadTaskGroup taskGroup = (DownloadTaskGroup) iterator
							.next();
					taskGroup.appendDetails(builder);
				}
				log.verbose("[printTaskGroup():{}]", builder.toString());
			}
		} catch (Exception e) {
			log.warn("", e);
		}
	}
	
	@Override
	public void onWorkerChanged(DownloadWorker worker) {
		worker.recycle();
		this.workerQueue.offer(worker);
		return;
	}

	@Override
	public final void updateNotification(boolean canShowStartMessage) {
		// Counts groups that have data, are below 100 percent and are not stopped. For example,
		// three groups with one at 100 and one stopped give a count of 1.
		int totalWorkerNumber = 0;
		Iterator iterator;
		DownloadTaskGroup taskGroup;
		iterator = this.taskGroups.values().iterator();
		while (iterator.hasNext()) {
			taskGroup = (DownloadTaskGroup) iterator.next();
			if (taskGroup.getTaskData() == null || 100 == taskGroup.getPercent()
					|| taskGroup.isStopped()) {
				continue;
			}
			totalWorkerNumber++;
		}
		// No active group or no network cancels the notification instead of showing a count of
		// zero.
		if (totalWorkerNumber <= 0
				|| this.networkChecker.isNetworkConnected(ProviderRegistry.getContext()) == false) {
			this.progressNotifier.setCount(0);
			this.progressNotifier.cancelNotification();
		} else {
			this.progressNotifier.setCount(totalWorkerNumber);
			// With no current group, the id and type passed are both null.
			this.progressNotifier.show3(
					this.currentTaskGroup == null ? null : this.currentTaskGroup
							.getTaskId(), this.currentTaskGroup == null ? null : this.currentTaskGroup.getType(), canShowStartMessage);
		}
	}

	@Override
	public final DownloadCallback removeTaskGroup(String taskID) {
		// Delegates to removeTask, so the id is used as the map key; the removed group, or null,
		// is returned.
		return removeTask(taskID);
	}

	@Override
	public final DownloadCallback getTaskGroup(String taskID) {
		return findTaskGroupById(taskID);
	}

	@Override
	public IModuleProvider.MODULE_NAME moduleName() {
		return IModuleProvider.MODULE_NAME.download;
	}

	@Override
	public final boolean isLoaded() {
		// True when at least one worker is out of the queue, that is, a segment is running; 2 idle
		// of 3 means loaded.
		return this.workerQueue.size() < WORKER_MAX_NUMBER;
	}

	@Override
	public final synchronized void startLoading() {
		// Setup runs only when the pool is missing or shut down, so repeated calls while running
		// start no second thread and register no second receiver.
		if ((this.workerPool == null || this.workerPool.isShutdown())) {
			log.info("[download work thread restart]");
			this.workerPool = new PooledExecutor(new ThreadPoolConfig("download", WORKER_MAX_NUMBER, 30,
					10));
			// The thread runs this object's run loop and, as a daemon, does not keep the process
			// alive.
			this.workThread = new Thread(this, "DownloadTaskManager");
			this.workThread.setDaemon(true);
			this.workThread.start();
			IntentFilter taskFilter = new IntentFilter();

			taskFilter.addAction("action.com.selrorix.download.PAUSE_DOWNLOAD");
			taskFilter.addAction("action.com.selrorix.download.RESUME_DOWNLOAD");
			taskFilter.addCategory("android.intent.category.DEFAULT");
			this.downloadReceiver = new DownloadReceiver(this);
			ProviderRegistry.getContext().registerReceiver(
					this.downloadReceiver, taskFilter);
			return;
		}
	}

	@Override
	public final void stopLoading() {
		this.updateNotification(false);
	}

	@Override
	public void run() {
		int idleCount = 0;
		// Stops after MAX_SLEEP_WORK_NUMBER idle rounds or when the network is gone
		while (idleCount < MAX_SLEEP_WORK_NUMBER) {
			DownloadTaskGroup downloadTaskGroup;
			try {
				boolean networkConnect = networkChecker.isNetworkConnected(ProviderRegistry
						.getContext());
				if (networkConnect) {
					// Works on a sorted copy so that additions and removals in taskGroups during
					// the pass do not disturb the loop.
					List taskGroupClones = new ArrayList<DownloadTaskGroup>(
							this.taskGroups.values());
					Collections.sort(taskGroupClones, new TaskGroupComparator(
							this));
					int taskGroupNumber = taskGroupClones.size();
					if (taskGroupNumber > 0) {
						this.printTaskGroups();
					}
					SegmentTask segmentTask = null;
					for (int i = 0; i < taskGroupNumber; i++) {
						downloadTaskGroup = (DownloadTaskGroup) taskGroupClones
								.get(i);
						// A group is dropped only when it has tasks and all of them are finished;
						// an empty group stays in the map.
						if (downloadTaskGroup.getTaskCount() > 0
								&& downloadTaskGroup.isAllFinished()) {
							this.removeTask(downloadTaskGroup.getKey());
							continue;
						}
						if (downloadTaskGroup.isStarted() == false) {
							continue;
						}
						log.debug("[searchSegmentTask()] [taskgroup is started]");
						// The first started group that yields a segment wins, so groups with a
						// higher status ordinal are served first.
						segmentTask = downloadTaskGroup.findStartedSegment();
						if (segmentTask != null) {
							break;
						}
					}
					log.verbose("[reload begin] segment :{}", segmentTask);
					if (segmentTask != null) {
						// The segment is started before a worker is taken. If all three workers
						// are busy, take blocks this thread until onWorkerChanged returns one.
						segmentTask.start();
						DownloadWorker worker;
						try {
							worker = (DownloadWorker) workerQueue.take();
						} catch (InterruptedException e) {
							continue;
						}

						worker.attach(segmentTask);
						workerPool.execute(worker);
						// Any dispatched segment resets the idle count, so shutdown needs 60
						// consecutive empty rounds.
						idleCount = 0;
					} else {
						// Idle rounds count only while every worker is back in the queue, so the
						// thread does not stop during a running download. With one worker busy,
						// the count stays where it is.
						if (this.workerQueue.size() == WORKER_MAX_NUMBER) {
							idleCount++;
							log.info(
									"download task mananer run num:{} avtive:{}",
									Integer.valueOf(idleCount),
									Integer.valueOf(this.workerPool
											.getActiveCount()));
							if (idleCount == MAX_SLEEP_WORK_NUMBER) {
								this.stopWorkThread();
								break;
							}
						}
					}
				} else if (networkConnect == false) {
					log.warn(
							"[network is unavailable stoprun downloadtaskmanager!] [num:{}]",
							Integer.valueOf(idleCount));
					// Setting the count to the limit ends the while loop after this round's sleep;
					// a later startLoading is needed to resume.
					idleCount = MAX_SLEEP_WORK_NUMBER;
					this.stopWorkThread();
				}
			} catch (Exception e) {
				// Any other failure is logged and the loop carries on with the next round.
				log.warn("", e);
			}
			try {
				// The one-second pause sets the polling rate and, together with the limit, the
				// idle timeout.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				continue;
			}
		}
	}

	static {
		DownloadTaskManager.log = LoggerFactory
				.getLogger(DownloadTaskManager.class);
	}

	@Override
	protected IStatusProvider.PROCESS_TYPE startProcess() {
		return IStatusProvider.PROCESS_TYPE.main_page;
	}
}
