/*
 * Drives a two-group expandable list of app downloads, with one group of completed and one of
 * unfinished tasks, each row read from the download store's cursor. bindChildView finds the live
 * DownloadTask for a row, picks one of five button states, redraws progress and records the
 * row-task and row-data links in two maps. onStart, onRun, onCancel, onException and onFinish do
 * no view work themselves: each posts a runnable to a main-looper handler, and those runnables
 * read the maps back. onClick uses the same links to pause, resume, retry, install, open or delete
 * an item.
 */
package com.selrorix.homepage.downloadcenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorTreeAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.DownloadProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.impl.Stoppable;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.DownloadUtil;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.PackageUtils;
import com.fenrovel.planting.utils.BitmapUtils;
import com.selrorix.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class DownloadCenterAppAdapter extends CursorTreeAdapter implements
		View.OnClickListener, DownloadListener {

	/**
	 * Package-private so the helper runnables and dialog listeners log through the same logger.
	 */
	Logger logger = LoggerFactory.getLogger(DownloadCenterAppAdapter.class);

	/**
	 * Used for resources and package lookups; DownloadErrorRunnable and DownloadFinishRunnable
	 * read it too.
	 */
	Context context;

	public DownloadCenterAppAdapter(Cursor c, Context context) {
		super(c, context);
		this.context = context;
	}

	public DownloadCenterAppAdapter(Cursor c, Context context,
			boolean autoRequery) {
		super(c, context, autoRequery);
		this.context = context;
	}

	/**
	 * Maps each live task to the row holder last bound to it. It is filled in bindChildView and on
	 * resume or retry, emptied per task in onFinish, and read by the progress, pause, start and
	 * error paths.
	 */
	Map<DownloadTask, DownloadItemHolder> viewHolderByTask = new ConcurrentHashMap<DownloadTask, DownloadItemHolder>();
	/**
	 * Maps each row holder to the record it currently shows. Holders are reused across rows, so
	 * each bind overwrites the entry, and that lets the progress and pause runnables notice a row
	 * that now shows another item.
	 */
	Map<DownloadItemHolder, CustomerDownloadTaskData> taskDataByViewHolder = new HashMap<DownloadItemHolder, CustomerDownloadTaskData>();


	/**
	 * Asks the download provider for a task under four keys in turn and returns the first hit: the
	 * download path built from getName5, the zip file path as stored, that zip path made into a
	 * resource path, and the name5 download path made into a resource path. Returns null when none
	 * matches, after logging the provider's state.
	 */
	final DownloadTask getDownloadTask(
			CustomerDownloadTaskData customerDownloadTaskData) {
		DownloadProvider download = ProviderRegistry.getNewDownload();

		String name5 = customerDownloadTaskData.getName5();

		DownloadTask downloadTaskGroup = download.getTask(PathHelper
				.getDownloadPath(name5));

		if (downloadTaskGroup == null) {
			logger.debug("downloadTaskGroup == null 1");
			downloadTaskGroup = download.getTask(customerDownloadTaskData
					.getZipFile().getPath());

			if (downloadTaskGroup == null) {

				logger.debug("downloadTaskGroup == null 2");
				downloadTaskGroup = download.getTask(PathHelper
						.getResourcePath(customerDownloadTaskData
								.getZipFile().getPath()));

				if (downloadTaskGroup == null) {

					logger.debug("downloadTaskGroup == null 3");
					downloadTaskGroup = download.getTask(PathHelper
							.getResourcePath(PathHelper
									.getDownloadPath(name5)));
					if (downloadTaskGroup == null) {

						logger.warn("downloadTaskGroup == null 4");

						logger.warn(download.toString());

					}
				}

			}

		}

		return downloadTaskGroup;
	}

	/**
	 * Returns null for a null cursor; otherwise the store builds the record from the cursor's
	 * current row.
	 */
	private WallpaperLocalData getItemFromCursor(Cursor cursor) {
		WallpaperLocalData selrorixLocalData = null;
		if (cursor != null) {
			selrorixLocalData = ProviderRegistry.getDatabase()
					.getDownloadTaskStore().fromCursor(cursor);
		}
		return selrorixLocalData;
	}

	/**
	 * Chooses the end state of a finished row. For a valid file it reads the archive's package
	 * info, reusing fileinfo and pm when the caller already has them, and compares version codes.
	 * An installed app whose version is not older than the file shows open. Otherwise a valid file
	 * shows install, and an invalid file has its record deleted from the store.
	 */
	final void handleEventIfFinish(Context context, DownloadItemHolder viewHolder,
			CustomerDownloadTaskData obj,String fullPathString, boolean fileSizeValid, PackageInfo fileinfo, PackageManager pm) {

		boolean downloadVersionNotLow = true;

		// The stored download parameter serves as the package name; when it is empty, the
		// archive's own package name is used instead below.
		String packageName = obj.getDownloadParam();

		if (fileSizeValid == true) {
			if (pm == null) {
				pm = context.getPackageManager();
			}
			if (fileinfo == null) {
				fileinfo = pm.getPackageArchiveInfo(fullPathString,
						PackageManager.GET_ACTIVITIES);
			}
			if (fileinfo != null) {
				if (TextUtils.isEmpty(packageName)) {
					packageName = fileinfo.packageName;
				}
				int installVersionCode = ContextUtil.getVersionCode(context,
						packageName);

				int fileVersionCode = fileinfo.versionCode;

				logger
						.debug(
								"[handleEventIfFinish()] [installVersionCode:{}] [fileVersionCode:{}]",
								installVersionCode, fileVersionCode);

				// A value of -1 is treated as no installed version. Example: installed 12 with
				// file 12 gives true, so open is shown; installed 12 with file 13 gives false, so
				// install is offered.
				downloadVersionNotLow = installVersionCode == -1
						|| fileVersionCode <= installVersionCode;
			} else {
				// an unreadable archive is never treated as up to date
				downloadVersionNotLow = false;
			}
		}

		// With an invalid file, downloadVersionNotLow stays true, so the outcome rests only on
		// whether the package is installed.
		boolean isAppInstallLatestVersion = PackageUtils
				.isPackageInstalled(context, packageName);

		logger.debug("[bindView] [packageName:{}] [isAppInstall:{}]",
				packageName, isAppInstallLatestVersion);

		if (isAppInstallLatestVersion && downloadVersionNotLow) {
			switchToLaunchState(viewHolder);
		} else {
			// An invalid file for a package that is not installed gets no install button; its
			// record is removed from the store instead.
			if (fileSizeValid == false) {

				ProviderRegistry.getDatabase().getDownloadTaskStore().delete(obj);
			} else {
				switchToNotInstallState(viewHolder);
			}
		}
	}

	/**
	 * Pauses each task in viewHolderByTask that is running, with no per-item tracking event, and
	 * only logs the rest. The concurrent map's key view lets the loop go on while onFinish removes
	 * entries.
	 */
	private void pauseAll() {
		Set<DownloadTask> keys = viewHolderByTask.keySet();
		for (DownloadTask key : keys) {
			if (key.isRunning()) {
				DownloadItemHolder holder = viewHolderByTask.get(key);
				CustomerDownloadTaskData tasdDate = taskDataByViewHolder
						.get(holder);
				pauseItem(holder, tasdDate, key, false);
				logger.debug("[pauseAll()] [key:{}]", key.getKey());
			} else {
				logger.debug("[pauseAll()] [skip key:{}]", key.getKey());
			}
		}
	}

	/**
	 * Logs a suspend event only when the pause comes from a tap on one item, then pauses the task.
	 * The holder's views are not changed here.
	 */
	private void pauseItem(DownloadItemHolder holder,
			CustomerDownloadTaskData date, DownloadTask downloadTask,
			boolean isClick) {
		if (isClick) {
			IUaMap ua = UaTracker.creatUaMap();
			ua.append("id", date.getCacheName());
			ua.append("ua_action", date.getAuthor());
			UaTracker.log(UaEvent.manage_click_suspend, ua);
		}
		downloadTask.pause();
	}

	/**
	 * Writes the size line from the status the holder was given beforehand. Status 0 shows
	 * formatted progress from the stored total length and the fraction done, 1 shows the pause
	 * text, and 2 shows the exception text in red; any other status leaves the text as it was. The
	 * bar always gets p.second as max and p.first as progress.
	 */
	final void refreshSizeView(DownloadItemHolder holder,
			CustomerDownloadTaskData obj, Pair<Integer, Integer> p) {
		logger.info("refreshSizeView status:{}", holder.getStatus());

		switch (holder.getStatus()) {
		/** 下载中 */
		case 0:
			String lengthString = obj.getTotalLength();
			// A missing or unparsable length is read as 0.
			long contentLength = StringUtils.parseLongOr(lengthString, 0);
			// Example: p = (30, 120) gives 0.25. A task with no length yet (p.second 0) is at 0.
			float perFloat = (Integer) p.second == 0 ? 0f : (float) ((Integer) p.first)
					/ ((Integer) p.second);
			logger.info("refreshSizeView lengthString:{} percent:{}", lengthString, perFloat);
			holder.sizeView.setTextColor(context.getResources()
					.getColor(R.color.download_center_sub_text_color));
			holder.sizeView.setText(StringUtils.formatProgress(
					contentLength, perFloat));
			break;
		case 1:
			holder.sizeView.setTextColor(context.getResources().getColor(
					R.color.download_center_sub_text_color));
			holder
					.sizeView
					.setText(context
							.getResources()
							.getString(
									R.string.app_download_manager_sub_pause));
			break;
		case 2:
			holder.sizeView.setText(context.getResources().getString(
					R.string.app_download_manager_sub_exception));
			holder.sizeView.setTextColor(context.getResources().getColor(
					R.color.download_center_sub_text_color_red));
			break;

		}
		// Runs for every status, so a paused or failed row still shows how far it got.
		holder.getProgressBar().setMax((Integer) p.second);
		holder.getProgressBar().setProgress((Integer) p.first);
	}

	/**
	 * Each switchTo method sets all six controls, so one state fully replaces another. Download
	 * shows pause and the bar, launch only open, not-installed only install, pause shows resume
	 * and the bar, and retry shows retry and the bar.
	 */
	final void switchToDownloadState(DownloadItemHolder viewHolder) {
		logger.debug("switchToDownloadState");
		viewHolder.resumeButton.setVisibility(View.GONE);
		viewHolder.pauseButton.setVisibility(View.VISIBLE);
		viewHolder.retryButton.setVisibility(View.GONE);
		viewHolder.progressView.setVisibility(View.VISIBLE);
		viewHolder.installButton.setVisibility(View.GONE);
		viewHolder.openButton.setVisibility(View.GONE);

	}

	/**
	 * Used once the installed app is at least as new as the downloaded file.
	 */
	private void switchToLaunchState(DownloadItemHolder viewHolder) {
		viewHolder.resumeButton.setVisibility(View.GONE);
		viewHolder.pauseButton.setVisibility(View.GONE);
		viewHolder.retryButton.setVisibility(View.GONE);
		viewHolder.progressView.setVisibility(View.GONE);
		viewHolder.installButton.setVisibility(View.GONE);
		viewHolder.openButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Used for a valid finished file whose app is not installed or is older.
	 */
	private void switchToNotInstallState(DownloadItemHolder viewHolder) {
		logger.debug("switchToNotInstallState");
		viewHolder.resumeButton.setVisibility(View.GONE);
		viewHolder.pauseButton.setVisibility(View.GONE);
		viewHolder.retryButton.setVisibility(View.GONE);
		viewHolder.progressView.setVisibility(View.GONE);
		viewHolder.installButton.setVisibility(View.VISIBLE);
		viewHolder.openButton.setVisibility(View.GONE);

	}

	final void switchToPauseState(DownloadItemHolder viewHolder) {
		viewHolder.resumeButton.setVisibility(View.VISIBLE);
		viewHolder.pauseButton.setVisibility(View.GONE);
		viewHolder.retryButton.setVisibility(View.GONE);
		viewHolder.progressView.setVisibility(View.VISIBLE);
		viewHolder.installButton.setVisibility(View.GONE);
		viewHolder.openButton.setVisibility(View.GONE);
	}

	final void switchToRetryState(DownloadItemHolder viewHolder) {
		viewHolder.resumeButton.setVisibility(View.GONE);
		viewHolder.pauseButton.setVisibility(View.GONE);
		viewHolder.retryButton.setVisibility(View.VISIBLE);
		viewHolder.progressView.setVisibility(View.VISIBLE);
		viewHolder.installButton.setVisibility(View.GONE);
		viewHolder.openButton.setVisibility(View.GONE);
	}

	/**
	 * Creates and starts a new high-priority apk task from the stored record, for rows with no
	 * live task. The record's id is both the name and the task id, and name5 is the tag. Both
	 * listeners are added before start so the task's first callbacks reach them.
	 */
	private DownloadTask triggerDownload(CustomerDownloadTaskData date) {

		DownloadBuilder downloadBuilder = new DownloadBuilder();

		downloadBuilder.setFileData(date.getZipFile());
		downloadBuilder.setName(date.getId());
		downloadBuilder.setPriority(EnumUtil.DownloadPriority.high);
		downloadBuilder.setType(EnumUtil.DownloadType.apk);
		downloadBuilder.setTaskData(date);
		downloadBuilder.setTag(date.getName5());

		DownloadTask downloadTask = ProviderRegistry.getNewDownload().createTask(
				downloadBuilder);

		downloadTask.setTaskId(date.getId());

		downloadTask.addListener(new DownloadFinishListener(this));

		downloadTask.addListener(this);

		downloadTask.start();

		return downloadTask;

	}

	/**
	 * Fills a reused row with icon, name, buttons, status and progress, then stores the task and
	 * data links that clicks and callbacks depend on. Throws IllegalStateException when the
	 * store's record is not a CustomerDownloadTaskData.
	 */
	@Override
	protected void bindChildView(View view, Context context, Cursor cursor,
			boolean isLastChild) {

		DownloadItemHolder viewHolder = (DownloadItemHolder) view.getTag();

		WallpaperLocalData vLocalData = getItemFromCursor(cursor);
		int position = cursor.getPosition();
		String nameInDatabase = vLocalData.getName();

		logger.debug("[bindView()] [postion:{}] [nameInDatabase:{}]", position,
				nameInDatabase);

		if (!(vLocalData instanceof CustomerDownloadTaskData)) {
			throw new IllegalStateException(
					"localData is not instance CustomerDownloadTaskData!");					
		}

		boolean isResourceExisting = false;
		CustomerDownloadTaskData customerDownloadTaskData = ((CustomerDownloadTaskData) vLocalData);
		String localFileName = customerDownloadTaskData.getZipFile().getPath();
		String thumbnailName = customerDownloadTaskData.getThumbnail().getPath();


		String filePath = PathHelper.getResourcePath(localFileName);

		Bitmap thumbnailBitmap = null;
		PackageManager pm = null;

		// A stored thumbnail takes priority; the archive's own icon is used only when no thumbnail
		// bitmap was decoded.
		if (StringUtils.isEmpty(thumbnailName) == false) {
			thumbnailBitmap = BitmapUtils.decodeFile(PathHelper.getResourcePath(thumbnailName));
			viewHolder.iconView.setImageBitmap(thumbnailBitmap);
		}

		logger.debug(
				"[bindChildView(....)] [filePath:{}] [thumbnailpath:{}]",
				filePath, thumbnailName);

		boolean isFileExisting = FileUtils.isFile(filePath);
		
		PackageInfo fileinfo = null;

		if (isFileExisting) {
			pm = context.getPackageManager();

			// The archive is parsed only when the file exists. The result and the package manager
			// go on to handleEventIfFinish so it does not parse again.
			fileinfo = pm.getPackageArchiveInfo(
					filePath, PackageManager.GET_ACTIVITIES);
			
			if (fileinfo != null) {					

				// the secret are the two line below....
				ApplicationInfo appInfo = fileinfo.applicationInfo;

				// getPackageArchiveInfo leaves the source paths unset, and loadLabel and loadIcon
				// need them to read resources from the archive file.
				appInfo.sourceDir = filePath;
				
				appInfo.publicSourceDir = filePath;

				CharSequence cname = appInfo.loadLabel(pm);
				viewHolder.nameView.setText(cname);

				if (thumbnailBitmap == null) {

					Drawable dbd = appInfo.loadIcon(pm);
					viewHolder.iconView.setImageDrawable(dbd);
					isResourceExisting = true;
				}

			}
		}
		
		// With neither a thumbnail nor an archive icon, the default app icon is shown.
		if ((thumbnailBitmap == null) && (isResourceExisting == false)) {
			viewHolder.iconView.setImageResource(R.drawable.icon_app);
		}

		// The stored name is set last, so the row shows it even when an archive label was read
		// above.
		viewHolder.nameView.setText(nameInDatabase);

		boolean isPause = false;
		boolean isFailed = false;
		Pair<Integer, Integer> percent = null;

		DownloadTask downloadTask = getDownloadTask(customerDownloadTaskData);

		// Without a live task, the state comes from the stored record. A true error-message field
		// counts as complete at 100/100; otherwise the row is paused at the percent stored in the
		// start-time field, with 0 as fallback. Example: a stored 40 gives 40/100.
		if (downloadTask == null) {
			logger.debug(
					"downloadTaskGroup == null customerDownloadTaskData.getIs_complete():{} ",
					customerDownloadTaskData.getErrorMessage());
			if (StringUtils.isTrue(customerDownloadTaskData
					.getErrorMessage())) {
				percent = new Pair<Integer, Integer>(100, 100);
			} else {
				isPause = true;
				int downloadPercent = StringUtils.parseIntOr(
						customerDownloadTaskData.getStartTime(), 0);
				percent = new Pair<Integer, Integer>(downloadPercent, 100);
			}

		} else {
			logger.info("downloadTaskGroup != null");
			// A live task counts as paused when it is not running and either has less done than
			// its total or has no total yet. Example: stopped at 30/120 is paused; stopped at
			// 120/120 is not.
			isPause = !downloadTask.isRunning()
					&& (((Long) downloadTask.getProgress().first) < ((Long) downloadTask
							.getProgress().second) || ((Long) downloadTask.getProgress().second) == 0);

			isFailed = downloadTask.isFailed();

			Pair<Long, Long> tmpPercent = downloadTask.getProgress();
			// Sizes are narrowed from long to int for the bar; intValue keeps only the low 32 bits
			// of each value.
			percent = new Pair<Integer, Integer>(tmpPercent.first
					.intValue(), tmpPercent.second.intValue());
		}

		logger.debug(
				"[bindView] [percent:{}/{}] [isPause:{}]",
				percent.first, percent.second, isPause);

		// Reaching the finished branch needs progress at or above the total, no pause, a total of
		// at least 100 and a live task that has stopped running (its file is in place only then,
		// so a file not there at the start of the bind is looked for again).
		// A running task with total 0 therefore stays in the download state.
		if (percent.first >= percent.second && !isPause
				&& percent.second >= 100 && (downloadTask == null || !downloadTask.isRunning())) {
			handleEventIfFinish(context, viewHolder, customerDownloadTaskData,
					filePath, isFileExisting || FileUtils.isFile(filePath), fileinfo, pm);
		} else {
			// Failure wins over pause, and pause wins over downloading; the status below follows
			// the same order.
			if (isFailed) {
				switchToRetryState(viewHolder);
			} else if (isPause) {
				switchToPauseState(viewHolder);
			} else {
				switchToDownloadState(viewHolder);
			}
		}

		// Status 0 means downloading, 1 paused and 2 failed. refreshSizeView reads it next, so it
		// must be set first. A finished row also gets 0, so its size line shows progress.
		viewHolder.setStatus(isFailed ? 2 : isPause ? 1 : 0);

		refreshSizeView(viewHolder, customerDownloadTaskData, percent);


		// Tags are set again on every bind; onClick gets the row's holder back from the tapped
		// view's tag.
		viewHolder.resumeButton.setTag(viewHolder);
		viewHolder.pauseButton.setTag(viewHolder);
		viewHolder.retryButton.setTag(viewHolder);
		viewHolder.installButton.setTag(viewHolder);
		viewHolder.openButton.setTag(viewHolder);
		viewHolder.deleteButton.setTag(viewHolder);

		viewHolder.resumeButton.setOnClickListener(this);
		viewHolder.pauseButton.setOnClickListener(this);
		viewHolder.retryButton.setOnClickListener(this);
		viewHolder.installButton.setOnClickListener(this);
		viewHolder.openButton.setOnClickListener(this);
		viewHolder.deleteButton.setOnClickListener(this);

		// The task is looked up again. A found task gets this adapter as listener and is mapped to
		// the holder, while the data link is stored whether or not a task exists.
		DownloadTask task = getDownloadTask(customerDownloadTaskData);

		if (task != null) {
			task.addListener(this);
			viewHolderByTask
					.put(task, viewHolder);
		}
		taskDataByViewHolder.put(viewHolder,
				customerDownloadTaskData);
	}

	/**
	 * Column 0 of the group cursor is 1 for the completed group. The title shows the child count
	 * from a fresh children cursor that is closed at once. That query also passes through
	 * getChildrenCursor and updates the totals. Only the unfinished group shows the pause-all
	 * control.
	 */
	@Override
	protected void bindGroupView(View view, Context context, Cursor cursor,
			boolean isExpanded) {
		boolean isComplete = cursor.getInt(0) == 1;

		DownloadTitleHolder downloadTitleHolder = (DownloadTitleHolder) view
				.getTag();
		if (isComplete) {
			Cursor childCursor = getChildrenCursor(cursor);
			int completeCount = childCursor.getCount();
			childCursor.close();
			String CompleteString = String.format(context
					.getString(R.string.downloaded_and_count),
					completeCount);
			downloadTitleHolder.titleView.setText(CompleteString);
			downloadTitleHolder.pauseAllView.setVisibility(View.GONE);
		} else {
			Cursor childCursor = getChildrenCursor(cursor);
			int runningCount = childCursor.getCount();
			childCursor.close();
			String downloadingString = String
					.format(
							context
									.getString(R.string.downloading_and_count),
							runningCount);
			downloadTitleHolder.titleView.setText(downloadingString);
			downloadTitleHolder.pauseAllView.setVisibility(View.VISIBLE);
			downloadTitleHolder.pauseAllView.setOnClickListener(this);
		}

	}

	/**
	 * Queries the store for completed or unfinished apps according to column 0 of the group row.
	 * The group at position 0 sets downloadedCount and any other position sets downloadingCount.
	 * The listener, if set, gets their sum on every call.
	 */
	@Override
	protected Cursor getChildrenCursor(Cursor cursor) {
		boolean isComplete = cursor.getInt(0) == 1;

		Cursor c = ProviderRegistry.getDatabase().getDownloadTaskStore()
				.getAppCursor(isComplete);

		if (cursor.getPosition() == 0) {
			downloadedCount = c.getCount();
		} else {
			downloadingCount = c.getCount();
		}

		if (contentChangeListener != null) {
			contentChangeListener.onContentChanged(downloadedCount
					+ downloadingCount);
		}

		return c;

	}

	/**
	 * Inflates a row and creates its holder once. The holder is the tag of the row, so
	 * bindChildView can reuse it, and of each button, so onClick can find it.
	 */
	@Override
	protected View newChildView(Context context, Cursor cursor,
			boolean isLastChild, ViewGroup parent) {

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(
				R.layout.layout_download_center_app_item, parent, false);
		DownloadItemHolder holder = new DownloadItemHolder();
		holder.iconView = (ImageView) view.findViewById(R.id.app_item_icon);
		holder.nameView = (TextView) view.findViewById(R.id.app_item_name);
		holder.sizeView = (TextView) view.findViewById(R.id.app_item_size);
		holder.deleteButton = view.findViewById(R.id.app_item_delete);

		holder.pauseButton = view.findViewById(R.id.app_item_button_pause);
		holder.resumeButton = view.findViewById(R.id.app_item_button_resume);
		holder.retryButton = view.findViewById(R.id.app_item_button_retry);
		holder.installButton = view.findViewById(R.id.app_item_button_install);
		holder.openButton = view.findViewById(R.id.app_item_button_open);
		holder.progressView = (ProgressBar) view.findViewById(R.id.app_item_progress);
		holder.rootView = view;
		holder.rootView.setTag(holder);
		holder.deleteButton.setTag(holder);

		holder.pauseButton.setTag(holder);
		holder.resumeButton.setTag(holder);
		holder.retryButton.setTag(holder);
		holder.installButton.setTag(holder);
		holder.openButton.setTag(holder);
		return view;
	}

	/**
	 * The group holder is stored as the view's tag for bindGroupView.
	 */
	@Override
	protected View newGroupView(Context context, Cursor cursor,
			boolean isExpanded, ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View groupView = layoutInflater.inflate(
				R.layout.inc_download_app_group, parent, false);

		DownloadTitleHolder groupViewHolder = new DownloadTitleHolder();
		groupViewHolder.titleView = (TextView) groupView
				.findViewById(R.id.download_center_group_textview_id);
		groupViewHolder.pauseAllView = (TextView) groupView
				.findViewById(R.id.download_center_pause_all);
		groupView.setTag(groupViewHolder);
		return groupView;
	}

	/**
	 * Posts a DownloadPauseRunnable to the main looper; like the other callbacks here, it returns
	 * false.
	 */
	@Override
	public boolean onCancel(DownloadTask key) {
		Handler uiHandler = handler;
		Message.obtain(uiHandler, new DownloadPauseRunnable(this, key))
				.sendToTarget();
		return false;
	}

	/**
	 * Pause-all is recognised by its id. Every other control carries its row's holder as tag,
	 * which leads to the record and, through getDownloadTask, to the live task if there is one. An
	 * unknown id throws IllegalAccessError.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.download_center_pause_all) {
			IUaMap uaParam = UaTracker.creatUaMap();
			UaTracker.log(UaEvent.manage_click_allsuspend, uaParam);
			pauseAll();
		} else {
			DownloadItemHolder holder = (DownloadItemHolder) v
					.getTag();
			CustomerDownloadTaskData customerDownloadTaskData = taskDataByViewHolder
					.get(holder);
			DownloadTask downloadTask = this
					.getDownloadTask(customerDownloadTaskData);
			String pkgName = customerDownloadTaskData.getDownloadParam();
			logger.info("onClick downloadTask:{}", downloadTask);
			if (id == R.id.app_item_button_pause) {
				logger.info("onClick pause");
				if (downloadTask != null) {
					// Stays unclickable until DownloadPauseRunnable enables it again, so repeated
					// taps do not pause twice.
					v.setClickable(false);
					pauseItem(holder, customerDownloadTaskData, downloadTask,
							true);
				}
			} else if (id == R.id.app_item_button_resume) {
				logger.info("onClick resume");

				// DownloadStartRunnable makes resume clickable again when the task reports its
				// start.
				v.setClickable(false);

				if (downloadTask != null) {
					logger.debug("downloadTask != null");
					downloadTask.start();
				} else {
					// Without a live task, a new one is built from the record and mapped to this
					// row so its callbacks find the holder.
					downloadTask = triggerDownload(customerDownloadTaskData);

					viewHolderByTask
							.put(downloadTask, holder);
				}

				Pair<Long, Long> tmpPercent = downloadTask.getProgress();

				Pair<Integer, Integer> newPercent = new Pair<Integer, Integer>(
						tmpPercent.first.intValue(), tmpPercent.second
								.intValue());

				// Status 0 makes the size line show progress at once; the buttons are left for
				// DownloadStartRunnable to switch.
				holder.setStatus(0);

				refreshSizeView(holder, customerDownloadTaskData,
						newPercent);

			} else if (id == R.id.app_item_button_retry) {
				logger.info("onClick retry");
				if (downloadTask != null) {
					downloadTask.start();
				} else {
					downloadTask = triggerDownload(customerDownloadTaskData);
				}
				// Unlike resume, retry maps the task to the row whether it was found or newly
				// created.
				viewHolderByTask
						.put(downloadTask, holder);

				Pair<Long, Long> tmpPercent = downloadTask.getProgress();

				Pair<Integer, Integer> newPercent = new Pair<Integer, Integer>(
						tmpPercent.first.intValue(), tmpPercent.second
								.intValue());

				holder.setStatus(0);

				refreshSizeView(holder, customerDownloadTaskData,
						newPercent);
			} else if (id == R.id.app_item_button_install) {
				IUaMap ua = UaTracker.creatUaMap();
				ua.append("ua_action", customerDownloadTaskData.getAuthor());
				ua.append("id", customerDownloadTaskData.getCacheName());
				UaTracker.log(UaEvent.apk_download_install_click, ua);
				String fullPath = PathHelper
						.getResourcePath(customerDownloadTaskData.getZipFile().getPath());
				logger.debug("openinstall fullpath:{}",
						fullPath);

				ProviderRegistry.getContext();

				// Installs from the resolved path of the downloaded file, passing on the package
				// name and the two tracking fields.
				DownloadUtil.installApk(fullPath, pkgName,
						customerDownloadTaskData.getAuthor(), customerDownloadTaskData.getCacheName());
			} else if (id == R.id.app_item_button_open) {
				if (!PackageUtils.isPackageInstalled(context, pkgName)) {

					// Open is only offered once the package is installed. If it is gone by now,
					// the click is ignored instead of launching.
					return;
				}
				ContextUtil.startLauncherActivity(pkgName, context);
				IUaMap ua = UaTracker.creatUaMap();
				ua.append("ua_action", customerDownloadTaskData.getAuthor());
				ua.append("id", customerDownloadTaskData.getCacheName());
				UaTracker.log(UaEvent.apk_download_open, ua);

			} else if (id == R.id.app_item_delete) {
				logger.info("onclick delete");
				// Builds a confirm dialog whose body holds a checkbox. DeleteDialogListener acts
				// on confirm and hands the checkbox on, so its state decides later whether the
				// files are deleted too.
				StringPrefs alertBuilder = ProviderRegistry.getAlert()
						.newAlertBundle();
				alertBuilder.setTitle(context.getResources().getString(
						R.string.tips));
				alertBuilder.setCancelable(true);
				alertBuilder
						.setButtonType(5);
				// Button 4 is the confirm button that DeleteDialogListener acts on. Button 1
				// cancels.
				alertBuilder.setButtonText(4, context.getResources()
						.getString(R.string.ok));
				alertBuilder.setButtonText(1, context
						.getResources().getString(R.string.cancel));
				View dialogMainPartView = LayoutInflater.from(context).inflate(
						R.layout.inc_setting_download_delete, null);
				final CheckBox delete_check = (CheckBox) dialogMainPartView
						.findViewById(R.id.setting_download_delete_checkbox);
				View delete_desc = dialogMainPartView
						.findViewById(R.id.setting_download_delete_textview);
				delete_desc.setOnClickListener(new DeleteDescClickListener(
						this, delete_check));
				alertBuilder.setView(dialogMainPartView);

				final Stoppable forceExitAfterFinish = new DeleteDialogListener(
						this, customerDownloadTaskData, delete_check);
				ProviderRegistry.getAlert().show(
						0, alertBuilder, false,
						forceExitAfterFinish);
			} else {
				throw new IllegalAccessError("error click listener "
						+ v.toString());
			}
		}

	}

	@Override
	public boolean onException(DownloadTask key, TaskException e) {
		// The holder may be null for a task that was never bound, and DownloadErrorRunnable does
		// not check for null.
		final DownloadItemHolder viewHolder = viewHolderByTask
				.get(key);
		Handler uiHandler = handler;

		Message.obtain(uiHandler,
				new DownloadErrorRunnable(this, key, viewHolder))
				.sendToTarget();
		return false;
	}

	@Override
	public boolean onFinish(DownloadTask key) {

		// The task leaves the map before the runnable is posted, so later progress or pause
		// runnables for it no longer find a row. DownloadFinishRunnable gets the holder directly
		// instead.
		final DownloadItemHolder viewHolder = viewHolderByTask
				.remove(key);

		Handler uiHandler = handler;

		Message.obtain(uiHandler,
				new DownloadFinishRunnable(this, key, viewHolder))
				.sendToTarget();
		// The adapter stops listening to this task; bindChildView adds the listener again if the
		// row is rebound while the provider still has the task.
		key.removeListener(this);
		return false;
	}

	@Override
	public boolean onRun(DownloadTask key, long startPos, long endPos) {
		Handler uiHandler = handler;

		// One runnable per progress report; each reads the task's current progress when it runs,
		// not the positions reported here.
		Message.obtain(uiHandler, new DownloadProgressRunnable(this, key))
				.sendToTarget();
		return false;
	}

	/**
	 * Ignored; sizes are read from the task whenever progress is drawn.
	 */
	@Override
	public void onSizeChanged(DownloadTask key, long downloadFileSize,
			long totalFileSize) {
	}

	@Override
	public boolean onStart(DownloadTask key) {

		Handler uiHandler = handler;

		// The holder is looked up now, at start time, not when the runnable runs.
		Message.obtain(uiHandler, new DownloadStartRunnable(this, key,
				viewHolderByTask.get(key))).sendToTarget();

		return false;
	}

	/**
	 * Receives the combined child count of both groups whenever getChildrenCursor runs.
	 */
	private PageSelectListener contentChangeListener;

	/**
	 * Child counts for the group at position 0 and for the other group, kept by getChildrenCursor.
	 */
	private int downloadedCount = 0;
	private int downloadingCount = 0;

	public void setmContentChnageListener(
			PageSelectListener contentChangeListener) {
		this.contentChangeListener = contentChangeListener;
	}

	/**
	 * Bound to the main looper; onStart, onRun, onCancel, onException and onFinish post their view
	 * updates through it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
}
