/*
 * Single shared manager of wallpaper downloads, created on the first getInstance call. taskMap
 * maps a wallpaper id to its DownloadTask, and taskIds keeps the queued ids in order, head first.
 * downloadWallpaper reuses a live task for an id, or builds, registers and starts a new one with
 * this manager among its listeners. pauseTask and failTask take an id out of the queue and start
 * the new head, while finishTask and onFinish drop a task from taskMap. The current task is
 * reported to the base class through setCurrentTask.
 */
package app.wallpaper;

import android.util.Pair;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.planting.utils.EnumUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WallpaperDownloadManager extends AbstractWallpaperDownloadListener {

    private Logger logger = LoggerFactory.getLogger(WallpaperDownloadManager.class);

    /**
     * Queue of ids in start order; startNextTask starts the task of the head id.
     */
    private List taskIds;
    private Map taskMap;
    private static WallpaperDownloadManager instance;

    private WallpaperDownloadManager() {
        taskMap = new ConcurrentHashMap();
        taskIds = new ArrayList();
    }

    public static WallpaperDownloadManager getInstance() {
        if (instance==null) {
            instance = new WallpaperDownloadManager();
        }
        return instance;
    }

    /**
     * Starts the task for the head id and makes it current; an empty queue sets the current task
     * to null. If the head id has no entry in taskMap, nothing is started and the id stays at the
     * head.
     */
    private void startNextTask() {
        if(taskIds.isEmpty()) {
            new Pair<>(0L, 1L);
            setCurrentTask(null, true);
            return;
        }
        String id = (String) taskIds.get(0);
        DownloadTask downloadTask = (DownloadTask) taskMap.get(id);
        if(downloadTask!=null) {
            WallpaperLocalData localData = (WallpaperLocalData) downloadTask.getTaskData();
            downloadTask.start();
            setCurrentTask(localData, true);
        }
    }

    public final DownloadTask downloadWallpaper(WallpaperLocalData localData, List listener, boolean autoStart) {
        DownloadTask task = (DownloadTask) taskMap.get(localData.getId());
        logger.debug("Thread:"+ Thread.currentThread().getName()+",new download=" + localData.getId() + " q_size=" + taskMap.size() + ", has downloadTask=" + task);
        // A task that exists and was not canceled is reused. A finished one replays onFinish to
        // each given listener and to this manager, which removes it from taskMap. An unfinished
        // one is simply started again. Canceled or missing tasks fall through to building a new
        // one.
        if(task!=null && !task.isCanceled()) {
            if (task.isSucceeded()) {
                if (listener!=null && listener.size()>0) {
                    Iterator iterator = listener.iterator();
                    while(iterator.hasNext()) {
                        DownloadListener element = (DownloadListener) iterator.next();
                        element.onFinish(task);
                    }
                }
                onFinish(task);
            }  else {
                task.start();
            }
        } else {
            DownloadTaskListener downloadTaskListener = new DownloadTaskListener(localData, this);
            logger.verbose("[downloadWallpaperResouce(...)] [wallpaper download use new download system] [wallpaperid:{}]", localData.getId());
            String fileName = localData.getId();
            DownloadBuilder builder = new DownloadBuilder();
            localData.getZipFile().setStatus("0");
            builder.setFileData(localData.getZipFile());
            builder.setName(fileName);
            builder.setType(EnumUtil.DownloadType.wallpaper);
            builder.setTaskData(CustomerDownloadTaskData.fromTaskInfo(localData));
            builder.setTag(localData.getName());
            builder.setAutoStart(autoStart);
            // createTask may return null; then nothing is registered and null is returned to the
            // caller.
            task = ProviderRegistry.getNewDownload().createTask(builder);
            if(task!=null){
                task.setTaskId(localData.getId());
                task.setTaskData(builder.getTaskData());
                task.setPriority(EnumUtil.DownloadPriority.high);
                task.addListeners(listener);
                // The manager's own DownloadTaskListener is attached whatever the caller passed.
                // The manager itself hears the finish, which takes the task out of taskMap so
                // that startNextTask does not start it again.
                if (listener!=null && listener.size()>0) {
                    Iterator iterator = listener.iterator();
                    while(iterator.hasNext()) {
                        DownloadListener element = (DownloadListener) iterator.next();
                        task.addListener(element);
                    }
                }
                task.addListener(downloadTaskListener);
                task.addListener(this);
                task.start();
                // Registration happens after start: the id goes to the tail of the queue and the
                // data is passed to setCurrentTask with false.
                taskMap.put(localData.getId(), task);
                taskIds.add(localData.getId());
                new Pair<>(0L, 1L);
                setCurrentTask(localData, false);
                logger.debug("wallpaper_download_tag:" + null + ", id:" + localData.getId());
            }
        }
        return task;
    }

    /**
     * Adopts a task that already exists: it attaches a DownloadTaskListener for the task's data,
     * starts the task and registers it under the data's id at the tail of the queue. Unlike
     * downloadWallpaper, it does not add this manager as a listener.
     */
    public final void bindTask(DownloadTask task, CustomerDownloadTaskData downloadTaskData) {
        task.addListener(new DownloadTaskListener(downloadTaskData, this));
        task.start();
        taskMap.put(downloadTaskData.getId(), task);
        taskIds.add(downloadTaskData.getId());
        long tmp2 = StringUtils.parseLongOr(downloadTaskData.getTotalLength(), 1L);
        int tmp2_1 = StringUtils.parseIntOr(downloadTaskData.getStartTime(), 0);
        Pair pair = new Pair(Long.valueOf(tmp2 * ((long) tmp2_1) / 100L), Long.valueOf(tmp2));
        setCurrentTask(downloadTaskData, false);
    }

    @Override
    public final void pauseTask(String id) {
        // Only an id that was in the queue leads to starting the next head; pausing an unqueued id
        // does nothing.
        if(taskIds.remove(id)) {
            startNextTask();
        }
    }

    @Override
    public final void finishTask(String id, DownloadTask task) {
        // Removes the task from the download provider by its key and from taskMap, but leaves
        // taskIds as it is; a null task is only logged.
        if(task!=null) {
            String key = task.getKey();
            logger.debug("[removeTask(.)] [id:{}] [key:{}] [group:{}]", id, key, task);
            if(ProviderRegistry.getNewDownload().removeTask(key)==null) {
                logger.warn("[removeTask(.)] [key:{}] [already remove!]", key);
            }
            taskMap.remove(id);
        }else {
            logger.warn("[removeTask(.)] [group is null]");
        }
    }

    @Override
    public final void failTask(String id) {
        // An unknown id is ignored. Otherwise the task is canceled, a pause is reported with its
        // data, and the queue advances if the id was queued.
        DownloadTask downloadTask = (DownloadTask) taskMap.get(id);
        if (downloadTask!=null) {
            downloadTask.cancel();
            notifyPause((WallpaperLocalData) downloadTask.getTaskData());
            if(taskIds.remove(id)) {
                startNextTask();
            }
        }
    }

    /**
     * Cancels and dequeues the task, then always calls finishTask, which with no task only logs a
     * warning; the result is always true.
     */
    public final boolean stopTask(String id) {
        DownloadTask downloadTask = (DownloadTask) taskMap.get(id);
        if(downloadTask!=null) {
            downloadTask.cancel();
            // pauseTask receives the task's own id, which downloadWallpaper sets to the wallpaper
            // id.
            pauseTask(downloadTask.getTaskId());
        }
        finishTask(id, downloadTask);
        return true;
    }

    @Override
    public boolean onException(DownloadTask task, TaskException ex) {
        boolean result = super.onException(task, ex);
        return result;
    }

    @Override
    public boolean onFinish(DownloadTask task) {
        String waitRemoveKey = null;
        // find the key under which the finished task is stored
        Iterator it = taskMap.keySet().iterator();
        while(it.hasNext()) {
            String type = (String) it.next();
            if(task == taskMap.get(type)) {
                waitRemoveKey = type;
                break;
            }
        }

        // Matching is by identity, so only the exact stored instance is removed. A task not in the
        // map leaves it unchanged, and the base class is still told of the finish.
        if (waitRemoveKey!=null) {
            taskMap.remove(waitRemoveKey);
        }

        return super.onFinish(task);
    }

    @Override
    public boolean onRun(DownloadTask task, long from, long to) {
        return super.onRun(task, from, to);
    }

}
