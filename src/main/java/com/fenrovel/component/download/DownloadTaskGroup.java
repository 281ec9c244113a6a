/*
 * Runs one logical download as a set of child DownloadTask objects that share a key, one percent
 * and one status. A start request passes through startTask, which may hold it behind a mobile-data
 * confirmation dialog or cancel it when there is no network. doStart then checks free space and
 * network type, starts the children and the loader, reports start or resume, and stamps the stored
 * record. Children report back through the DownloadCallback methods: onProgress averages and
 * throttles, and onFinish completes the group after its last child ends. The NetworkChangeListener
 * methods pause or restart the group according to its type and the userConfirmed and
 * pendingNoNetwork flags.
 */
package com.fenrovel.component.download;

import android.os.StatFs;
import android.util.Pair;
import android.widget.Toast;

import app.wallpaper.AbstractDownloadTask;
import app.wallpaper.DownloadTask;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.SegmentTask;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.DataLoaderProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadCallback;
import com.fenrovel.component.provider.impl.DownloadTaskStore;
import com.fenrovel.component.provider.impl.IDownloadTask;
import com.fenrovel.component.provider.impl.Marker4;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

import java.io.File;
import java.util.Collection;
import java.util.Map;

public class DownloadTaskGroup extends AbstractDownloadTask implements NetworkChangeListener, DownloadCallback{
    private final static Logger logger = LoggerFactory.getLogger(DownloadTaskGroup.class);
    /**
     * Values are the child DownloadTask objects. The map is a raw type, so every loop casts
     * values(). onProgress divides by its size, so it must hold at least one child by the time
     * progress arrives.
     */
    private Map tasks;
    private Marker4 marker;
    private String key;
    private EnumUtil.DownloadPriority priority;
    private EnumUtil.DownloadType type;
    /**
     * Highest averaged child percent seen so far. It only rises in onProgress and is forced to 100
     * in onFinish. While it is 0, doStart reports onStart instead of onResume.
     */
    private int percent;
    private DataLoaderProvider loader;
    private SpeedCounter speedCounter;
    /**
     * Time of the last progress notification in ms, used by onProgress to throttle reports.
     */
    private long lastNotifyTime;
    private NetworkTypeProvider networkTypeProvider;
    private DownloadNotifier notifier;
    private ToastHelper toastHelper;
    private CustomerDownloadTaskData taskData;
    /**
     * Set when the user accepts downloading on mobile data, so startTask and onChangeToGprs skip
     * their dialogs. onChangeToWifi clears it so the next mobile switch asks again.
     */
    private boolean userConfirmed;
    /**
     * For apk and wallpaper groups, marks that a network-loss pause is waiting. onChangeToWifi
     * restarts those types only while it is true, and it is cleared when that restart happens.
     */
    boolean pendingNoNetwork;
    /**
     * Set true after the user confirms in the onChangeToGprs dialog and reset to false on Wi-Fi.
     */
    boolean allowNonWifi;

    @Override
    public final void start() {
        startTask(true);
    }

    /**
     * isApi is passed through unchanged to loader.updateNotification. On a mobile network, apk and wallpaper
     * downloads wait for a user choice unless userConfirmed is already set; with no network at all
     * the group is stopped and removed from the loader.
     */
    private void startTask(final boolean isApi) {
        // Starts the loader before the checks below, whichever branch is taken.
        if (!loader.isLoaded()) {
            loader.startLoading();
        }

        final EnumUtil.DownloadType dt = type;
        // The dialog is shown only when the user has not confirmed, the device is on mobile, work
        // remains and the type is apk or wallpaper. Other types on mobile fall through to the
        // connected case and start directly.
        if (!userConfirmed 
                && NewNetworkStateReceiver.isMobileConnected(ProviderRegistry.getContext())
                && !isAllFinished() 
                && (dt == EnumUtil.DownloadType.apk 
                || dt == EnumUtil.DownloadType.wallpaper)) {
            // The alert is built and shown on the UI thread. Buttons 4 and 1 carry the resume and
            // pause texts.
            ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                public void run(){
                    StringPrefs info = ProviderRegistry.getAlert().newAlertBundle();
                    info.setCancelable(false);
                    info.setButtonType(5);
                    info.setButtonText(4, ProviderRegistry.getContext().getString(R.string.resume_download));
                    info.setButtonText(1, ProviderRegistry.getContext().getString(R.string.pause_download));
                    String array[] = new String[1];
                    array[0] = ProviderRegistry.getContext().getString(R.string.download_tips_gprs);
                    info.setContentLines(array);
                    ProviderRegistry.getAlert().show(0, info,false,new Startable(){
                        public void onCancel() {
                        }

                        public void onButtonClick(int realActionId) {
                            // On pause, the group reports taskStop and posts the auto-resume
                            // notice 300 ms later. Its answer then sets or clears pendingNoNetwork
                            // for the next Wi-Fi switch.
                            if(realActionId == 1){
                                notifyError(new TaskException(TaskError.taskStop));
                                ThreadHelper.getInstance().postDelayedMain(new AutoResumeDialogTask(DownloadTaskGroup.this), 300);
                            }else if(realActionId == 4){
                                // The confirmation is recorded before starting, so any later
                                // startTask skips this dialog. doStart receives the same isApi
                                // that the first call got.
                                DownloadTaskGroup.this.setUserConfirmed();
                                DownloadTaskGroup.this.doStart(isApi);
                            }
                        }
                        
                    });
                }});
        }else if (!NewNetworkStateReceiver.isNetworkConnected(ProviderRegistry.getContext()) 
                && !isAllFinished()){
            // With no connection, only apk and wallpaper groups show the alert. Every type then
            // gets a taskStop error, and cancelTask stops the group and removes it from the
            // loader.
            if (dt == EnumUtil.DownloadType.apk 
                    || dt == EnumUtil.DownloadType.wallpaper) {
                showNoNetworkAlert();
            }
            notifyError(new TaskException(TaskError.taskStop));
            cancelTask();
        }else{
            // Reached on Wi-Fi, on mobile for other types or after confirmation, or when nothing
            // remains to download.
            doStart(isApi);
        }
    }

    /**
     * Performs the real start after startTask's network gating. It runs the space check, the
     * network-type check, the child and loader start, the start or resume report, the notification
     * refresh and the database stamp, in that order.
     */
    private void doStart(boolean isApi) {
        try {
            // The download directory depends on whether wallpaper mode is enabled. If it does not
            // exist, the space check is skipped.
            final File file = new File(PathHelper.resolvePath("", ProviderRegistry.getStatus().isWallpaperEnabled()));
            if (file.exists()) {
                final StatFs statFs = new StatFs(file.getPath());
                final int blockSize = statFs.getBlockSize();
                final int availBlocks = statFs.getFreeBlocks();
                // Free bytes divided by 1024 twice gives megabytes. For example, 4096-byte blocks
                // with 1024 free blocks give 4, which is at or under 5 and aborts the start.
                final float memkb = (float) blockSize * (float) availBlocks / 1024 / 1024;
                if (memkb <= 5.0f) {
                    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                        public void run() {
                            IntentHelper.makeToast(ProviderRegistry.getStatus().getContext(), R.string.memory_not_enough).show();
                        }
                    });
                    // stop also reports the stop through the notifier and saves progress before
                    // the early return.
                    stop();
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure while resolving the path or reading its stats shows the storage-busy
            // toast, logs the exception and asks the suicide manager for a graceful shutdown.
            ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                public void run() {
                    IntentHelper.makeToast(ProviderRegistry.getContext(),
                            ProviderRegistry.getContext().getString(R.string.sdcard_is_busy_please_wait),
                            Toast.LENGTH_SHORT).show();
                }
            });
            logger.warn(e);
            ProviderRegistry.getSuicideManager().killGracefully();
        }
        // 检查网络情况
        if(networkTypeProvider != null && !isAllFinished()){
         // networkTypeProvider is optional. When it is present, -1 means no network: apk and
         // wallpaper go through onChangeNoNetwork for the alert and pending flag, other types only
         // get a taskStop error, and every type is cancelled.
         int networkType = networkTypeProvider.getNetworkType();
            logger.verbose("[start()] [networkType:{}]", networkType);
            if(networkType == -1){
                if(type == EnumUtil.DownloadType.apk 
                        || type == EnumUtil.DownloadType.wallpaper){
                    onChangeNoNetwork();
                }else{
                    notifyError(new TaskException(TaskError.taskStop));
                }
                cancelTask();
                return;
            }
        }

        setStatus(IDownloadTask.DownloadStatus.start);
        for (DownloadTask task : (Collection<DownloadTask>) tasks.values()) {
            task.start();
        }
        loader.startLoading();
        //启动提示信息
        if (toastHelper != null && !isAllFinished()) {
            // A percent of 0 means nothing has been downloaded yet, so onStart is used. Any
            // earlier progress gives onResume.
            if(percent == 0){
                notifier.onStart(toastHelper, key);
            }else{
                notifier.onResume(toastHelper, key);
            }
        }
        loader.updateNotification(isApi);
        // Stamps the stored record on start: the retry-count field receives the current time in ms
        // and like is reset to "0". saveProgress sets like to "1" on completion.
        if(taskData != null){
            final DownloadTaskStore database = ProviderRegistry.getDatabase().getDownloadTaskStore();
            taskData.setRetryCount(String.valueOf(System.currentTimeMillis()));
            taskData.setLike("0");
            database.update(taskData);
        }
    }

    @Override
    public final void stop() {
        // Runs status, children, loader, then the stop or finish report, then the persisted
        // percent.
        setStatus(IDownloadTask.DownloadStatus.stop);
        for (DownloadTask task : (Collection<DownloadTask>) tasks.values()) {
            task.stop();
        }
        stopLoader();
        showToast();
        saveProgress();
    }

    /**
     * Stops the group and then detaches it from the loader by key. The callback returned by the
     * loader is only logged and may be null.
     */
    private void cancelTask() {
        stop();
        DownloadCallback item = loader.removeTaskGroup(getKey());
        logger.debug("[cancel()] [taskId:{}]", item == null ? null : item.getTaskId());

    }

    public final int getTaskCount() {
        return tasks.size();
    }

    @Override
    public final String getTaskId() {
        return key;
    }

    @Override
    public final void onFinish(Object costTime) {
        // The argument is the child that finished and is used only for logging.
        final IDownloadTask t = (IDownloadTask) costTime;
        logger.info("download task group onFinish:{}", t);

        // Runs once per finishing child and returns early while any child still reports not
        // finished, so completion happens on the last one.
        for (DownloadTask task : (Collection<DownloadTask>) tasks.values()) {
            if (!task.isFinished2()) {
                return;
            }
        }
        // Percent is forced to 100 first, so saveProgress and showToast take their completion
        // branches.
        percent = 100;
        saveProgress();
        showToast();
        stopLoader();
        notifyFinish();
        loader.removeTaskGroup(getKey());
        // The loader has already dropped the group by this point. The marker is released last.
        marker = null;
    }

    @Override
    public final void onError(Object object, TaskException exception) {
        final IDownloadTask task = (IDownloadTask) object;
        logger.info("[onException(..)]download task group onException:{}", task);
        // A single child's error marks the whole group stopped and halts the loader. The other
        // children are not stopped here.
        setStatus(IDownloadTask.DownloadStatus.stop);
        saveProgress();
        stopLoader();
        notifyError(exception);
        if (toastHelper != null) {
            notifier.onError(toastHelper, key, exception);
        }
    }
    
    /**
     * Persists getPercent into taskData and does nothing without it. Below 100, only startTime
     * changes; for example, 57 is stored as "57". At 100, the completion fields are written and
     * startTime becomes "100".
     */
    private void saveProgress(){
        if(taskData != null){
            int pass = getPercent();
            if(pass >= 100){
                taskData.setRetryCount(String.valueOf(System.currentTimeMillis()));
                taskData.setLike("1");
                taskData.setErrorMessage("1");
                taskData.setExtraData("0");
                taskData.setStartTime("100"); 
            }else{
                taskData.setStartTime(String.valueOf(pass));
            }
            ProviderRegistry.getDatabase().getDownloadTaskStore().update(taskData);
        }
    }
    /**
     * Reports onFinish at 100 percent or more, otherwise onStop. It is skipped when there is no
     * ToastHelper.
     */
    private void showToast() {
        logger.debug("toastInfo {}", toastHelper);
        if (toastHelper != null) {
            if(percent >= 100){
                notifier.onFinish(toastHelper, key);
            }else{
                notifier.onStop(toastHelper, key);
            }
        }
    }

    private void stopLoader() {
        loader.stopLoading();
    }

    @Override
    public final void onProgress(Object object) {
        int percent = 0;
        int length = 0;
        // Child percents are summed and divided with integer division, and content lengths are
        // summed. For example, children at 40 and 75 give 115 / 2 = 57.
        for (DownloadTask task : (Collection<DownloadTask>) tasks.values()) {
            percent += task.getPercent();
            length += task.getContentLength2();
        }
        percent /= tasks.size();
        logger.debug("computePercent={},{}", percent, getKey());
        final Pair pair = new Pair(percent, length);

        percent = (Integer) pair.first;
        length = (Integer) pair.second;
        // Progress never moves backwards, so a lower average is ignored.
        if (percent > this.percent) {
            this.percent = percent;
            final long currentTimeMillis = System.currentTimeMillis();
            // Reports and speed samples are limited to one per 100 ms. A rise inside that window
            // still updates percent, but it is reported only with a later rise that passes the
            // window.
            if (currentTimeMillis - lastNotifyTime > 100L) {
                logger.info("download group key:{} percent:{} status:{}", getKey(), getPercent(), getStatus());
                lastNotifyTime = currentTimeMillis;
                notifyProgress();
                if (speedCounter != null) {
                    // The speed counter receives the summed length of all children and the group
                    // percent for that moment.
                    speedCounter.setLength(length);
                    speedCounter.addSample(currentTimeMillis, percent);
                }
            }
        }
    }

    /**
     * Writes one header line for the group, then each child appends its own lines.
     */
    public final void appendDetails(StringBuilder info) {
        info.append("group:").append(getKey()).append(" percent:").append(getPercent()).append(" status:")
                .append(getStatus()).append("\r\n");
        for (DownloadTask task : (Collection<DownloadTask>) tasks.values()) {
            task.appendDetails(info);
        }
    }

    public final EnumUtil.DownloadType getType() {
        return type;
    }

    /**
     * Returns the first started segment of the first started child that has one, in map iteration
     * order, or null.
     */
    public final SegmentTask findStartedSegment() {
        for (DownloadTask task : (Collection<DownloadTask>) tasks.values()) {
            if (task.isStarted()) {
                logger.debug("[searchSegmentTask()] [task is started]");
                final SegmentTask segment = task.findStartedSegment();
                if (segment != null) {
                    return segment;
                }
            }
        }
        return null;
    }

    public final EnumUtil.DownloadPriority getPriority() {
        return priority;
    }

    /**
     * Caps the reported value at 100; for example, 120 reads as 100.
     */
    public final int getPercent() {
        return percent <= 100 ? percent : 100;
    }

    /**
     * True when the status is finish, or when every child reports finished. An empty map counts as
     * finished.
     */
    public final boolean isAllFinished() {
        if (getStatus() != IDownloadTask.DownloadStatus.finish) {
            for (DownloadTask task : (Collection<DownloadTask>) tasks.values()) {
                if (!task.isFinished2()) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }
    
    public final void setUserConfirmed(){
        userConfirmed = true;
    }
    
    public final CustomerDownloadTaskData getTaskData() {
        return taskData;
    }
    
    public final void clearMarker() {
        if (marker != null) {
            Marker4 holder = marker;
        }
    }
    
    /**
     * With work remaining, Wi-Fi clears allowNonWifi and userConfirmed so a later mobile switch
     * asks again. apk and wallpaper groups resume only if pendingNoNetwork was set. Other types
     * always resume, and isApi is passed as false.
     */
    @Override
    public final void onChangeToWifi() {
        logger.info("[onChangeToWifi]");
        //下载没有完成的任务
        if(!isAllFinished()){
            allowNonWifi = false;
            if((type == EnumUtil.DownloadType.wallpaper
                    || type == EnumUtil.DownloadType.apk)){
                if(!pendingNoNetwork){
                    return;
                }
                pendingNoNetwork = false;
            }
            userConfirmed = false;
            startTask(false);
        }
    }

    @Override
    public final void onChangeToGprs() {
        logger.info("[onChangeToGprs]");
        if(!isAllFinished()){
            if(type == EnumUtil.DownloadType.apk
                    || type == EnumUtil.DownloadType.wallpaper){
                //确认对话框
                if (!userConfirmed) {
                    Runnable task = new Runnable(){
                        public void run(){
                            StringPrefs info = ProviderRegistry.getAlert().newAlertBundle();
                            info.setCancelable(false);
                            info.setButtonType(5);
                            info.setButtonText(4, ProviderRegistry.getContext().getString(R.string.cancel));
                            info.setButtonText(1, ProviderRegistry.getContext().getString(R.string.ok));
                            String array[] = new String[1];
                            array[0] = ProviderRegistry.getContext().getString(R.string.notification_download_not_wifi_alert_message);
                            info.setContentLines(array);
                            ProviderRegistry.getAlert().show(1212321, info,false,new Startable(){

                                public void onCancel() {
                                }

                                public void onButtonClick(int realActionId) {
                                    // Button 1, labelled ok, confirms first, so start reaches
                                    // doStart without the startTask dialog, then permits non-Wi-Fi
                                    // use. Button 4, labelled cancel, only reports taskStop and
                                    // does not stop the group here.
                                    if(realActionId == 1){
                                        // 再次确认不在wifi环境下
                                        DownloadTaskGroup.this.setUserConfirmed();
                                        // 恢复下载
                                        DownloadTaskGroup.this.start();
                                        DownloadTaskGroup.this.clearMarker();
                                        allowNonWifi = true;
                                    }else if(realActionId == 4){
                                        TaskException err = new TaskException(TaskError.taskStop);
                                        notifyError(err);
                                    }
                                }});
                            } 

                        };
                        ThreadHelper.getInstance().runOnUiThread(task);
                }
            }else{
                startTask(true);
            }
        }
    }

    @Override
    public final void onChangeNoNetwork() {
        logger.info("[onChangeNoNetwork]");
        if(!isAllFinished()){
                if((type == EnumUtil.DownloadType.wallpaper
                        || type == EnumUtil.DownloadType.apk)){
                    showNoNetworkAlert();
                    pendingNoNetwork = true;
                }
                TaskException error = new TaskException(TaskError.taskStop);
                logger.debug("[onChangeNoNetwork(.)] [group onException] [group:{}]",getKey());
                notifyError(error);
        }
    }

    /**
     * Posts a cancelable one-button alert to the UI thread with no listener, so dismissing it
     * changes no group state.
     */
    private void showNoNetworkAlert() {
        Runnable task = new Runnable(){
        public void run() {
            StringPrefs info = ProviderRegistry.getAlert().newAlertBundle();
            info.setCancelable(true);
            info.setButtonType(1);
            info.setButtonText(1, ProviderRegistry.getContext().getString(R.string.ok));
            String array[] = new String[1];
            array[0] = ProviderRegistry.getContext().getString(R.string.notification_download_no_network_alert_message);
            info.setContentLines(array);
            ProviderRegistry.getAlert().show(132, info,false,null);
        }

    };
    ThreadHelper.getInstance().runOnUiThread(task);
    }

    @Override
    public String toString() {
        // tasks may be null here, in which case the map size prints as 0.
        StringBuilder builder = new StringBuilder("DownloadTaskGroup: ");
        builder.append("id:").append(key).append(",taskMap size :")
        .append(tasks == null? "0":tasks.size()).append(", percent:").append(percent)
        .append(",status:").append(getStatus())
        .append(",Priority:").append(priority).append(",type:")
        .append(type);
        return builder.toString();
    }

    /**
     * Passes null to the AbstractDownloadTask constructor and leaves every field at its default.
     * start dereferences loader and tasks, so both must be set before it is called.
     */
    protected DownloadTaskGroup() {
        super(null);
    }
}
