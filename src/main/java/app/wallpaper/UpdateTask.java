/*
 * Runs the app's update flow and also listens for the download of the update APK. update() starts
 * a background thread (run) that asks the server for update data. A force or optional result goes
 * to downloadApk, which shows an alert, tries the Play Store, and otherwise downloads
 * res/install.apk while showing progress. onFinish sets file permissions and opens the package
 * installer. Subclasses supply the UpdateView alerts, progress and errors. The working flag blocks
 * overlapping updates, and a forced update kills the app once it ends, fails or is declined.
 */
package app.wallpaper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.widget.Toast;

import com.fenrovel.common.data.simple.local.UpdateSoftData;
import com.fenrovel.common.data.simple.local.UpdateSoftData.UPDATE_TYPE;
import com.fenrovel.common.data.simple.protocol.UpdateSoftDataProtocol;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.FileDataHolder;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.xml.protocol.IProtocolError;
import com.selrorix.R;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * update soft
 */
abstract class UpdateTask extends AbstractTaskListener implements Runnable, UpdateView {
    /**
     * The current update download; the listener callbacks ignore any other task by comparing
     * identity with this field.
     */
    DownloadTask downloadTask;

    private Logger logger = LoggerFactory.getLogger(UpdateTask.class);

    /**
     * 检查更新是否被用户取消
     */
    AtomicBoolean cancelled = new AtomicBoolean(false);

    /**
     * volatile because the update thread, the download callbacks and the dialog listener write it
     * while update() reads it on the caller's thread.
     */
    volatile boolean working = false;

    private boolean autoUpdate = false;

    private boolean forceUpdate = false;


    /**
     * Makes the file or folder readable and executable by everyone, and writable only by its
     * owner.
     */
    private static void setApkPermissions(final File folderFile) {
        folderFile.setReadable(true, false);
        folderFile.setExecutable(true, false);
        folderFile.setWritable(true, true);
    }


    /**
     * 下载apk
     * 
     * @param force 是否为强制更新
     * @return true 立即执行更新任务,false不需要进行更新
     */
    private boolean downloadApk(final UpdateSoftData updateSoftData, final boolean force) {
        logger.info("download APK force:" + force);

        // While a download is already running, this returns false without showing anything.
        if (working) {
            return false;
        }
        this.dismissProgress();
        this.forceUpdate = force;
        // <br/> tags in the description become newlines; if the user declines the alert, a forced
        // update ends by killing the app.
        if (!showUpdateAlert(updateSoftData.getDescribe().replaceAll("<br/>", "\n"))) {
            if(force) {
                forceKillApp();
            }
            return false;
        }
        working = true;
        // When the Play Store takes over, working is cleared at once and true is returned without
        // downloading anything.
        if (openInGooglePlay(updateSoftData.getLink())) {
            working = false;
            if(force) {
                forceKillApp();
            }
            return true;
        }
        //自行下载apk
        this.autoUpdate = false;
        // An existing downloadTask is reused, so the listener registration and task creation
        // happen only once per task.
        if (downloadTask == null) {
            WallpaperResource fileDownloadTask = new WallpaperResource();
            fileDownloadTask.setPath("res/install.apk");
            fileDownloadTask.setUrl(updateSoftData.getUrl());
            FileDataHolder fileDataHolder = new FileDataHolder();
            fileDataHolder.setFileData(fileDownloadTask);
            ProviderRegistry.getNewDownload().addListener(this);
            downloadTask = ProviderRegistry.getNewDownload().createTask(fileDataHolder);
            downloadTask.setType(EnumUtil.DownloadType.update);
            downloadTask.setPriority(EnumUtil.DownloadPriority.high);
        }
        showProgressDialog(true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog cancels the download and clears downloadTask, so the next
                // call creates a fresh task.
                downloadTask.cancel();
                working = false;
                if(force) {
                    forceKillApp();
                } 
                downloadTask = null;
            }
        });
        downloadTask.start();
        return true;
    }


    /**
     * Scans every installed package for an exact name match.
     */
    private static boolean isPackageInstalled(final String packageName) {
        PackageManager pm = ProviderRegistry.getContext().getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);

        for (PackageInfo packageInfo : pinfo) {
            if (packageInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 替代更新
     */
    private boolean openInGooglePlay(final String link) {
        try {
            logger.debug("useGooglePlayToDownload,link is:" + link);
            if (!StringUtils.isEmpty(link)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                final String market = "com.android.vending";
                // The Play Store is used only when it is installed and at least one Google account
                // exists; otherwise, or on any exception, this returns false and the APK is
                // downloaded here.
                if (isPackageInstalled(market)) {
                    AccountManager manager = AccountManager.get(ProviderRegistry.getContext());
                    Account[] accounts = manager.getAccountsByType("com.google");
                    if (accounts.length > 0) {
                        intent.setComponent(new ComponentName(market, "com.google.android.finsky.activities.MainActivity"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        IntentHelper.startAppActivityUnchecked(intent);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            logger.error("", e);
        }
        return false;
    }


    static void forceKillApp() {
        ProviderRegistry.getSuicideManager().forceKill();
    }


    /**
     * update:更新的起始点
     * 
     * @param auto 是否为自动更新
     */
    final void update(final boolean auto) {
        logger.info("update:{} working:{}", auto, working);
        if (working) {
            String message = ProviderRegistry.getContext().getString(R.string.updating_now);
            // The toast needs a Looper on the calling thread, so one is prepared if the thread has
            // none.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            IntentHelper.makeToast(ProviderRegistry.getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            this.autoUpdate = auto;
            // forceUpdate is reset on each new check; only downloadApk sets it to true.
            this.forceUpdate = false;
            if (!ProviderRegistry.getStatus().isNetworkAvailable()) {
                this.showError(null);
            } else {
                final Thread thread = new Thread(this, "update");

                // Only manual updates show a cancellable progress dialog; cancelling sets
                // cancelled and interrupts the thread, which makes the sleeps in run throw.
                if (!auto) {
                    this.showProgressDialog(false, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(final DialogInterface dialog) {
                            cancelled.compareAndSet(false, true);
                            thread.interrupt();
                        }
                    });

                }
                thread.start();
            }
        }

    }


    public final boolean isAutoUpdate() {
        return autoUpdate;
    }


    @Override
    public boolean onCancel(DownloadTask task) {
        return super.onCancel(task);
    }


    @Override
    public boolean onException(DownloadTask task, TaskException e) {
        // Only failures of this listener's own download are handled; a forced update kills the app
        // after the failure is shown.
        if (this.downloadTask != task) {
            return false;
        }
        logger.debug("download exception");
        this.working = false;
        showDownloadFailure();
        if (this.forceUpdate) {
            forceKillApp();
        }
        return super.onException(task, e);
    }


    @Override
    public boolean onFinish(DownloadTask task) {
        if (this.downloadTask != task) {
            return false;
        }
        logger.debug("download finish");
        this.working = false;
        this.setProgress(100);
        String path = PathHelper.getResourcePath("res/install.apk");

        // The folder is the path up to the last separator, so ".../res/install.apk" gives
        // ".../res"; both the folder and the file get their permissions widened.
        int index = path.lastIndexOf(File.separator);
        String folder = path.substring(0, index);
        File savePath = new File(folder);

        File innFile = new File(path);
        setApkPermissions(innFile);
        setApkPermissions(savePath);

        Uri urlPath = Uri.fromFile(innFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // The APK MIME type makes ACTION_VIEW open the package installer for the downloaded file.
        intent.setDataAndType(urlPath, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startAppActivityUnchecked(intent);
        this.dismissProgress();
        if(this.forceUpdate) {
            forceKillApp();
        }
        downloadTask = null;
        return super.onFinish(task);
    }


    @Override
    public boolean onRun(DownloadTask task, long cTime, long cLength) {
        if (this.downloadTask != task) {
            return false;
        }
        Pair<Long, Long> pair = task.getProgress();

        logger.debug("[onRun(.)] [download percent:{}/{}]", pair.first, pair.second);
        // 10为设为起始时刻
        int press = 10 + (pair.second == 0 ? 0 : (int) (pair.first * 100 * 0.9 / pair.second));

        this.setProgressBar(press, false);
        return super.onRun(task, cTime, cLength);
    }


    @Override
    public void onSizeChanged(DownloadTask task, long cTime, long cLength) {
        super.onSizeChanged(task, cTime, cLength);
    }


    @Override
    public boolean onStart(DownloadTask task) {
        return super.onStart(task);
    }

    @Override
    public void run() {
        try {
            logger.info("update auto:{}", autoUpdate);

            if (!ProviderRegistry.getStatus().isNetworkAvailable()) {
                this.showError(null);
            } else {
                // Progress reaches 5 before the server request and 10 once update data has come
                // back.
                this.setProgress(5);

                UpdateSoftDataProtocol protocol = new UpdateSoftDataProtocol();
                String soft = ProviderRegistry.getStatus().getSoftVersion();
                protocol.getUpdateSoftData().setSoft(soft);

                Object obj = ProviderRegistry.getServer().requestProtocol(protocol, null);
                logger.info("result:{}", obj);

                if (obj instanceof UpdateSoftDataProtocol) {
                    this.setProgress(10);
                    UpdateSoftDataProtocol result = (UpdateSoftDataProtocol) obj;
                    UpdateSoftData updateSoftData = result.getUpdateSoftData();
                    UPDATE_TYPE updateType = updateSoftData.getUpdateType();
                    logger.info("updateType:{}", updateType);

                    if (updateType == UPDATE_TYPE.force) {
                        this.downloadApk(updateSoftData, true);
                    } else if (updateType == UPDATE_TYPE.optional) {
                        if (!this.downloadApk(updateSoftData, false)) {
                            // When an optional update is declined or blocked by a running
                            // download, autoUpdate is set to true.
                            this.autoUpdate = true;
                        }
                    } else {
                        // With no update, the bar steps from 20 to 100 in 100 ms steps, about one
                        // second in all, before showLatest.
                        logger.info("no file to update");
                        Thread.sleep(100);
                        this.setProgress(20);
                        Thread.sleep(100);
                        this.setProgress(30);
                        Thread.sleep(100);
                        this.setProgress(40);
                        Thread.sleep(100);
                        this.setProgress(50);
                        Thread.sleep(100);
                        this.setProgress(60);
                        Thread.sleep(100);
                        this.setProgress(70);
                        Thread.sleep(100);
                        this.setProgress(80);
                        Thread.sleep(100);
                        this.setProgress(90);
                        Thread.sleep(100);
                        this.setProgress(100);
                        Thread.sleep(100);
                        this.showLatest();
                    }

                    logger.info("checking local files...");

                } else if (obj instanceof IProtocolError) {
                    // A protocol error shows the update_failed message; showError(null) is used
                    // for a lost network.
                    this.showError(ProviderRegistry.getContext().getString(R.string.update_failed));
                } else if (!ProviderRegistry.getStatus().isNetworkAvailable()) {
                    this.showError(null);
                } else if (!cancelled.get()) {
                    this.showLatest();

                    this.working = false;
                } else {
                    // A cancelled request clears the flag and closes the dialog quietly instead of
                    // reporting the latest version.
                    cancelled.set(false);
                    this.dismissProgress();
                }
            }
        } catch (Exception e) {
            this.working = false;
            logger.error("", e);
            // getAndSet(false) both tests and clears the cancel flag, so a user cancellation only
            // closes the dialog, while any other exception shows an error.
            if (cancelled.getAndSet(false)) {
                this.dismissProgress();
            } else {
                this.showError(null);
            }
        }

        // The UI state refresh is skipped for a forced update, whose paths end by killing the app.
        if (!this.forceUpdate) {
            ProviderRegistry.getUI().getStateHolder().update();
        }
    }
}
