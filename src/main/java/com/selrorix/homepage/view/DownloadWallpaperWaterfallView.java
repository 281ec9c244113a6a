/*
 * Shows one cell of the downloaded-wallpaper grid. On top of the base card it draws a download
 * progress bar with a pause/resume control, an edit-mode selection overlay, a marker for the
 * wallpaper currently applied, and an update badge. bindData casts the data to
 * CustomerDownloadTaskData, then sets edit state, then download state, then starts a background
 * version check. onFinishInflate must have run first, because those steps use the child views it
 * looks up. Progress events (updateProgress, downloadFinish) write percent and completion into the
 * data's start time and error message fields, so a later rebind of the same data shows the same
 * state. The version check runs off the UI thread and reaches the badge only through a handler
 * that exists while the view is attached.
 */
package com.selrorix.homepage.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.R;
import com.selrorix.homepage.list.WallpaperListCallback;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class DownloadWallpaperWaterfallView extends ListItemWaterfallView {

    /**
     * The bound item, cast in bindData. updateProgress and downloadFinish write progress state
     * into it.
     */
    CustomerDownloadTaskData downloadData;
    /**
     * Update badge. processUpdate shows it when the source version differs from the local version.
     */
    RelativeLayout           centerUpdateLayout;
    ImageView                downloadControlIcon;

    /**
     * Attached to both the thumbnail and the download control icon in onFinishInflate.
     */
    private View.OnClickListener clickListener         = new DownloadClickListener(this);
    Logger                       logger                = null;
    /**
     * Non-null only between onAttachedToWindow and onDetachedFromWindow. processUpdate posts badge
     * changes through it and posts nothing while it is null.
     */
    private Handler              handler;
    /**
     * Holds the selection state as well as the icon: the "choose" drawable means this item is
     * marked for deletion.
     */
    private int                  selectIconResId       = R.drawable.icon_wallpaper_notechoose;
    /**
     * Holds the control state as well as the icon: the pause drawable means the download counts as
     * running, so the next click pauses it.
     */
    private int                  downloadIconResId     = R.drawable.icon_app_pause_download;
    private TextView             progressText;
    private View                 progressLayout;
    private ProgressBar          progressBar;
    private ImageView            centerIcon;
    private TextView             centerText;
    private View                 centerMask;

    public DownloadWallpaperWaterfallView(Context context) {
        this(context, null);
    }

    public DownloadWallpaperWaterfallView(Context context,
            AttributeSet attributeSet) {
        super(context, attributeSet);
        logger = LoggerFactory.getLogger("MyWallpaperListItemGridView");
    }

    public DownloadWallpaperWaterfallView(Context context,
            AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        logger = LoggerFactory.getLogger("MyWallpaperListItemGridView");

    }

    /**
     * Decides by the icon currently shown. If the pause icon is up, it switches to resume and asks
     * the callback to pause; otherwise it switches to pause and triggers the download. The icon
     * flips even when no callback is set.
     */
    final void clickDownloadControl() {
        if (downloadIconResId == R.drawable.icon_app_pause_download) {
            downloadIconResId = R.drawable.icon_app_resume_download;
            doPause();
        } else {
            downloadIconResId = R.drawable.icon_app_pause_download;
            doPlay();
        }
        downloadControlIcon.setImageResource(this.downloadIconResId);
    }

    /**
     * Toggles this item's id in the callback's delete set and swaps the icon to match.
     */
    final void clickSelectIcon() {
        if (selectIconResId == R.drawable.icon_wallpaper_choose) {
            selectIconResId = R.drawable.icon_wallpaper_notechoose;
            unselect();
        } else {
            selectIconResId = R.drawable.icon_wallpaper_choose;
            select();
        }
        centerIcon.setImageResource(selectIconResId);
    }

    /**
     * Does nothing beyond logging when no callback is set; clickDownloadControl has already
     * flipped the icon by then.
     */
    private void doPause() {
        logger.debug("doPause()={},data={}",this.downloadData.getId(), downloadData);
        WallpaperListCallback observer = getStateObserver();
        if (observer != null) {
            observer.pause(downloadData);
        }
    }

    private void doPlay() {
        logger.debug("doPlay()={},data={}",this.downloadData.getId(), downloadData);
        WallpaperListCallback observer = getStateObserver();
        if (observer != null) {
            observer.triggerDownload(downloadData, true);
        }
    }

    /**
     * Progress stays hidden when downloadFinish has marked the data with "1", or when the start
     * time is null or "100" (updateProgress stores the percent there). Otherwise it shows the
     * total size and the percent, and sets the control icon from the live task. Example: start
     * time "42" with no live task gives a bar at 42 and the resume icon.
     */
    final void processDownload() {
        logger.debug("processDownload()={},data={},is_complete={},percent={}",downloadData.getId(),downloadData.hashCode(),downloadData.getErrorMessage(),downloadData.getStartTime());
        if ("1".equals(downloadData.getErrorMessage())
                || (downloadData.getStartTime() == null || "100"
                        .equals(downloadData.getStartTime()))) {
            progressLayout.setVisibility(View.GONE);
        } else {

            // Size stays 0 when the total length is missing or unparseable; any throwable from
            // reading or parsing it is logged instead of aborting the bind.
            long size = 0;
            try {
                String fileSizeStr = downloadData.getTotalLength();
                size = StringUtils
                        .parseLongOr(fileSizeStr, 0);
                logger.info("processDownload id:{} fileSize:{}", downloadData.getId(), size);
            } catch (Throwable e) {
                logger.error("", e);
            }

            progressText.setText(StringUtils.formatByteCount(size,
                    getResources().getString(R.string.file_size)));
            progressLayout.setVisibility(View.VISIBLE);
            
            // Progress from a live task found by id takes precedence over the percent stored in
            // the data, which is only a fallback.
            DownloadTask downloadTask = ProviderRegistry.getNewDownload().findTaskById(downloadData.getId());
            if(downloadTask != null) {
                Pair<Long, Long> percentPair = downloadTask.getProgress();
                // percentOf turns the pair into a whole percent, which is what the progress bar
                // takes.
                int percentInt = StringUtils.percentOf(percentPair);
                logger.info("processDownload id:{} percentInt:{} percent:{}/{}", downloadData.getId(), percentInt, percentPair.first, percentPair.second);
                progressBar.setProgress(percentInt);
            } else {
                String percent = downloadData.getStartTime();
                int percentInt = StringUtils.parseIntOr(percent, 0);
                progressBar.setProgress(percentInt);
            }
            
            // Only a live, running task gets the pause icon. No task, or a stopped one, shows
            // resume, so a click will call triggerDownload.
            if (downloadTask != null && downloadTask.isRunning()) {
                downloadIconResId = R.drawable.icon_app_pause_download;
            } else {
                downloadIconResId = R.drawable.icon_app_resume_download;
            }

            downloadControlIcon.setImageResource(this.downloadIconResId);
        }
    }

    /**
     * Throws if no callback is set, so setStateObserver must come before bindData. In edit mode
     * the mask shows and the icon reflects membership in the deleting set. The currently applied
     * wallpaper always gets the red icon and the centre text, even outside edit mode, and its
     * selection icon is never set to "choose".
     */
    private void processEditState() {
        logger.debug("processEditState()={},data={}",this.downloadData.getId(), downloadData);
        WallpaperListCallback observer = getStateObserver();
        if (observer == null) {
            throw new RuntimeException("ExternalStateObserver is null.");
        }
        // Hidden first so that only the applied-wallpaper case below shows it; views are reused
        // across bindings.
        centerText.setVisibility(View.GONE);
        if (observer.isEditing()) {
            centerIcon.setVisibility(View.VISIBLE);
            centerMask.setVisibility(View.VISIBLE);
            // The applied wallpaper is skipped here; the block below gives it its own icon.
            if (!downloadData.getId().equals(WallpaperSetting.getWallpaper())) {
                if (!observer.containsInDeleting(downloadData.getId())) {
                    selectIconResId = R.drawable.icon_wallpaper_notechoose;
                } else {
                    selectIconResId = R.drawable.icon_wallpaper_choose;
                }
                centerIcon.setImageResource(selectIconResId);
            }
        } else {
            centerIcon.setVisibility(View.GONE);
            centerMask.setVisibility(View.GONE);
        }
        // Runs after the edit branch, so it overrides the GONE set for non-edit mode.
        if (downloadData.getId().equals(WallpaperSetting.getWallpaper())) {
            centerIcon.setVisibility(View.VISIBLE);
            centerMask.setVisibility(View.VISIBLE);
            centerIcon.setImageResource(R.drawable.icon_red_bg);
            centerText.setVisibility(View.VISIBLE);
        }

    }
    
    /**
     * Runs on a worker thread from bindData and onAttachedToWindow; compares local and source
     * versions and posts badge changes to the view handler.
     */
    final void processUpdate(WallpaperLocalData localData) {

        // Ids starting with "-" are left out of the version check entirely, and their badge is
        // left as it is.
        String localId = localData.getId();
        if (localId.startsWith("-")) {
            return;
        }
        // 取出源数据
        WallpaperSource sourceData = ProviderRegistry.getUI().getLocalItemStore().getWallpaperSource(localId);

        // Defaults to "0" when there is no source record or it has no version.
        String srcVersion = String.valueOf(0);
        if (sourceData != null && sourceData.getVersion() != null) {
            srcVersion = sourceData.getVersion();
        }

        // 取出本地的数据
        String localVersion = localData.getVersion();

        logger.debug("[processUpdate()] [sourceData.version:{}] [localData.version:{}]",
                (sourceData == null ? "null" : sourceData.getVersion()), localVersion);

        // An empty local version counts as matching the source. Example: source "3" with local ""
        // hides the badge, while source "3" with local "2" shows it.
        if (StringUtils.isEmpty(localVersion)) {
            localVersion = srcVersion;
        }

        if (!srcVersion.equals(localVersion)) {
            // Visibility is read on the worker thread only to skip a post when nothing would
            // change. The Runnable set as the Message callback runs on the handler's thread, which
            // is the UI thread because the handler is created in onAttachedToWindow.
            if (handler != null && centerUpdateLayout.getVisibility() != View.VISIBLE) {
                Message.obtain(handler, new Runnable() {
                    @Override
                    public void run() {
                        centerUpdateLayout.setVisibility(View.VISIBLE);
                    }
                }).sendToTarget();
            }
        } else {
            if (handler != null && centerUpdateLayout.getVisibility() != View.GONE) {
                Message.obtain(handler, new Runnable() {
                    @Override
                    public void run() {
                        centerUpdateLayout.setVisibility(View.GONE);
                    }
                }).sendToTarget();
            }
        }
    }

    private void select() {
        logger.debug("select()={},data={}",this.downloadData.getId(), downloadData);
        WallpaperListCallback observer = getStateObserver();
        if (observer != null) {
            observer.addToDelete(downloadData.getId());
        }
    }

    private void unselect() {
        logger.debug("unselect()={},data={}",this.downloadData.getId(), downloadData);
        WallpaperListCallback observer = getStateObserver();
        if (observer != null) {
            observer.removeFromDelete(downloadData.getId());
        }
    }

    /**
     * The base bind runs first so that shared fields are filled. The cast throws
     * ClassCastException for any other WallpaperLocalData type. The callback is told about the
     * binding before the edit, download and update states are set.
     */
    @Override
    public void bindData(WallpaperLocalData localData) {
        super.bindData(localData);
        logger.debug("bindData,id={},data={}",localData.getId(), localData.hashCode());
        downloadData = (CustomerDownloadTaskData) localData;
        WallpaperListCallback observer = getStateObserver();
        if (observer != null) {
            observer.onBindLocalData(this, downloadData);
        }
        processEditState();
        processDownload();
        processUpdateInBackground(localData);

    }

    /**
     * Runs processUpdate through ThreadHelper's executor so that the source lookup stays off the
     * UI thread.
     */
    private void processUpdateInBackground(final WallpaperLocalData localData) {
        ThreadHelper.getInstance().execute(new Runnable(){

            @Override
            public void run() {
                processUpdate(localData);
            }
        });
    }

    /**
     * Marks the data with "1" through setErrorMessage and redraws progress on the UI thread, also
     * while detached.
     */
    public void downloadFinish(String localId) {
        logger.debug("downloadFinish={},localId={},data={}",localId,this.downloadData.getId(),downloadData.hashCode());
        // Written to the data rather than the view, so that a later rebind of the same data also
        // hides the progress. It is set before the post, so processDownload sees it when it runs.
        downloadData.setErrorMessage("1");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                processDownload();
            }
        });
    }

    /**
     * Creates the handler on the UI thread that attaches the view.
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // processUpdate posts only while this handler exists, which is between attach and detach;
        // a check started by a bind before the attach may have found none, so the bound data is
        // checked again.
        handler = new Handler();
        if (downloadData != null) {
            processUpdateInBackground(downloadData);
        }
    }

    protected void onDetachedFromWindow() {
        // After this, background checks still in flight post nothing to the detached view.
        handler = null;
        super.onDetachedFromWindow();
    }

    /**
     * Child views are looked up before the base onFinishInflate. The listeners are set after it,
     * because getThumbView is null until the base has looked up the thumbnail.
     */
    @Override
    protected void onFinishInflate() {
        logger.debug("onFinishInflate()");

        progressLayout = findViewById(R.id.id_progress_layout);
        progressBar = (ProgressBar) findViewById(R.id.id_download_progress_bar);
        
        centerIcon = (ImageView) findViewById(R.id.id_wallpaper_center_icon);
        centerMask = findViewById(R.id.id_wallpaper_center_mask);
        centerText = (TextView)findViewById(R.id.id_wallpaper_center_text);
        
        downloadControlIcon = (ImageView) findViewById(R.id.id_download_control_icon);
        progressText = (TextView) findViewById(R.id.id_progress_text);
        centerUpdateLayout = (RelativeLayout)findViewById(R.id.id_wallpaper_center_update);
        super.onFinishInflate();
        
        getThumbView().setOnClickListener(clickListener);
        downloadControlIcon.setOnClickListener(clickListener);
    }

    public void pause() {
        logger.debug("pause()={},data={}",this.downloadData.getId(), downloadData);
    }

    public void play() {
        logger.debug("play()={},data={}",this.downloadData.getId(), downloadData);
    }

    /**
     * Stores the percent in the start time field so that processDownload can restore the bar on a
     * rebind with no live task. It changes neither visibility nor the control icon.
     */
    public void updateProgress(String localId, int percentInt) {
        logger.debug("updateProgress,id={},data={},progress={}",this.downloadData.getId(),this.downloadData.hashCode(),percentInt);
        downloadData.setStartTime(String.valueOf(percentInt));
        progressBar.setProgress(percentInt);

    }

}
