/*
 * Starts, tracks and finishes downloads given by URL, for both apps and wallpapers. download2
 * derives file names from the URL and records the URL path in the shared apkPathRegistry. It
 * builds a DownloadTask keyed by the download path and attaches a DownloadFinishListener that
 * installs the APK or imports the wallpaper zip when the task ends. If the database record for the
 * URL's hash is flagged and the file is already on disk, no download starts and the file is
 * handled at once. The nested DownloadCompleteTask handles completions that the system
 * DownloadManager reports by download id.
 */
package com.fenrovel.component.jumper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.Md5;
import app.wallpaper.StringUtils;
import app.wallpaper.UrlParser;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.util.OrderedMap;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.PackageUtils;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.WallpaperSetter;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import android.app.DownloadManager;
import android.database.Cursor;
import android.os.Bundle;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.plugin.module.tools.SystemUtils;

public class DownloadManagerJumper {
	static Logger log = LoggerFactory.getLogger(DownloadManagerJumper.class);
	/**
	 * Wrapped as a synchronized set so several threads can change it; DownloadCompleteTask removes
	 * a wallpaper id once its zip has been handled.
	 */
	static Set downloadingSet = Collections.synchronizedSet(new HashSet());
	 /**
	  * A single in-memory instance shared by download2 and DownloadFinishListener, so paths
	  * registered when a download starts can be resolved when it ends.
	  */
	 static ApkPathRegistry apkPathRegistry = new ApkPathRegistry();	
	/**
	 * 返回任务文件名
	 * 
	 * @param url
	 */
	public static String getFilename2(String url) {
		try {
			URI uri = new URI(url);

			try {
				String query = uri.getQuery();

				if (query == null) {
					log.warn("[getFilename()] [query is null!]");
				} else {
					String[] split = query.split("&");
					if (split.length > 0) {
						for (String str : split) {
							String[] split2 = str.split("=");
							String key = split2[0];
							// A pair with no '=' makes split2[1] throw; the inner catch then ends
							// the scan and the method falls back to the last path segment.
							String value = split2[1];

							if ("filename".equals(key)) {
								return value;
							}
						}
					}
				}
			} catch (Exception e) {
				log.info("[getFilename()]", e);
			}

			// An opaque URI has a null path, so contains throws here and the outer catch returns
			// null.
			String path = uri.getPath();
			if (path.contains("/")) {
				path = path.substring(path.lastIndexOf("/") + 1);
			}
			return path;
		} catch (Exception e) {
			log.warn("", e);
		}

		return null;
	}

	public static Set getDownloadingSet() {
		return downloadingSet;
	}

	/**
	 * Launches the package if it is already installed; otherwise it downloads the URL with no
	 * finish or fail text.
	 */
	public static void jump2(Context context, String pkn, String url) {
		try {
			if(isInstalled(context, pkn)){
				log.info("[DownloadManagerJumper]  pkname has Installed, pkn : "+pkn );
				AppJumper.launchAppSafely(context, pkn);
			}else{
				log.debug("[jump(...)] [url:{}]", new Object[] { url });
				download2(context, url, null, null);			
			}
		} catch (Exception e) {
			log.warn("", e);
		}
	}
	/**
	 * Scans every installed package for an exact name match; a null or empty pkn is reported as
	 * not installed without querying.
	 */
	public static boolean isInstalled(Context context, String pkn){
		boolean isAvilible = false ;
		if(!StringUtils.isEmpty(pkn)){
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
			if(null != installedPackages){
				for(int i = 0 ; i < installedPackages.size(); i++){
					String packageName = installedPackages.get(i).packageName;
					if(pkn.equals(packageName)){
						log.debug("[DownloadCompleteTask]  isAvilible: " + pkn);
						return true;
					}
				}
			}
		}
		log.debug("[DownloadCompleteTask] is not Avilible : " + pkn);
		return isAvilible;
	}


	private static String getUrlKey2(String url) {
		try {
			URI uri = new URI(url);
			String host = uri.getHost();
			String path = uri.getPath();
			return host + path;
		} catch (URISyntaxException e) {
			log.info("[getUrlKey(.)]", e);
		}
		return null;
	}

	/**
	 * Imports the zip into local wallpapers and, on success, sets it. When isCurrentWallpaper is
	 * false it opens the live wallpaper picker. Otherwise it posts a toast task to the main
	 * looper, so the toast runs on the UI thread whichever thread calls this.
	 */
	static void handleWallpaperZip(final Context context, String wallpaperId, String path) {
		log.info("[onFinish()] {handleWallpaperZip  path : {} ---- id : {}]", path, wallpaperId);
		boolean flag = ProviderRegistry.getUI().getBitmapUtils().importWallpaperZip(path, wallpaperId);

		if (flag) {
			WallpaperSetter wallpaperSetter = new WallpaperSetter();
			wallpaperSetter.setWallpaper(wallpaperId, false);
			if (!SystemUtils.isCurrentWallpaper(context)) {
				new WallpaperSetter().showLiveWallpaperPicker();
			} else {
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new WallpaperSetToastTask(context));
			}
		}
	}
	//true 已开始或继续下载，false 未开始下载
	public static boolean downloadWithoutExtra(Context context, String url,
			String finishText) {
		return download2(context, url, finishText, null);
	}

	/**
	 * Returns true only when a task is newly created or restarted. The already-downloaded branch,
	 * a succeeded existing task and any exception all return false.
	 */
	public static boolean download2(final Context context, String url,
			final String finishText, final String failText) {
		try {
			String filename = DownloadManagerJumper.getFilename2(url);
			String realFileName = DownloadManagerJumper
					.getRealFileName2(url);
			String wallpaperId = getWallpaperId(url);

			DownloadBuilder builder = new DownloadBuilder();
			final URI uri = new URI(url);
			// Registered under the URL path; the file-exists branch below resolves the same key to
			// find the file.
			apkPathRegistry.addTask(uri.getPath(), url,
					PathHelper.getDownloadPath(realFileName));
			builder.setUrl(url);
			builder.setPath(PathHelper.getDownloadPath(realFileName));
			builder.setTag(filename);
			builder.setPriority(EnumUtil.DownloadPriority.middle);

			// Wallpaper URLs reuse the stored wallpaper record. If it is missing, the server is
			// asked to refresh it once, and a record that is still missing throws
			// IllegalArgumentException, which the outer catch turns into false.
			if (wallpaperId != null) {
				WallpaperLocalData localData = ProviderRegistry.getUI()
						.getSettingsStore().findMyPaper(wallpaperId);

				if (localData == null) {
					ProviderRegistry.getUI()
							.getServerRequester().updateWallpaperLocalData(wallpaperId);
					localData = ProviderRegistry.getUI().getSettingsStore()
							.findMyPaper(wallpaperId);
					if (localData == null) {
						throw new IllegalArgumentException("wallpaperID: "
								+ wallpaperId + " is not exist!");
					}

				}
				builder.setName(localData.getId());
				builder.setType(EnumUtil.DownloadType.wallpaper);
				builder.setTaskData(CustomerDownloadTaskData.fromTaskInfo(localData));
			} else {
				log.info("[download(..)] [url:{}]", new Object[] { url });
				// App downloads are looked up by the MD5 of host plus path, so repeated requests
				// for one file share one database record.
				CustomerDownloadTaskData downloadTaskData = ProviderRegistry
						.getDatabase().getDownloadTaskStore()
						.getByHash(DownloadManagerJumper.getHashKey(url));

				if (downloadTaskData == null) {
					downloadTaskData = new CustomerDownloadTaskData();
					downloadTaskData.setName(filename);
					downloadTaskData
							.setId(String.valueOf(System.currentTimeMillis()));
					downloadTaskData.setType("app");
					downloadTaskData.setVersion("1");
					downloadTaskData.getZipFile().setPath(
							PathHelper.getDownloadPath(realFileName));
					// An errorMessage of "0" leaves the record unflagged; isTaskFlagged only
					// counts a record whose errorMessage is "1".
					downloadTaskData.setErrorMessage("0");
					downloadTaskData
							.setHash(DownloadManagerJumper.getHashKey(url));
					// 后台线程查询文件长度
					ThreadHelper.getInstance().execute(new DownloadLengthQueryRunnable(downloadTaskData, url));
					builder.setName(downloadTaskData.getId());
					builder.setType(EnumUtil.DownloadType.apk);
					builder.setTaskData(downloadTaskData);
				} else {
					// An existing record keeps its own data, and no download type is set on the
					// builder in this branch.
					builder.setName(downloadTaskData.getId());
					builder.setTaskData(downloadTaskData);
				}
			}
			
			builder.setToastFactory(new DownloadResultToastFactory(uri, finishText, context, failText));
			String downloadRelativePath = PathHelper
					.getDownloadPath(realFileName);
			log.debug("[download(..)] [downloadRelativePath:{}]",
					new Object[] { downloadRelativePath });
			String localPath = PathHelper
					.getResourcePath(downloadRelativePath);
			log.debug("[download(..)] [localPath:{}]",
					new Object[] { localPath });
			// The same download path is the key for finding an existing task, and it is the path
			// given to the builder.
			String dir = PathHelper.getDownloadPath(realFileName);
			DownloadTask downloadTask = ProviderRegistry.getNewDownload()
					.getTask(dir);
			// A flagged record plus a file on disk means the download is already complete, so the
			// file is handled directly instead of being downloaded again.
			if (isTaskFlagged(url)
					&& FileUtils.isFile(localPath)) {

				String query = uri.getPath();
				String apkPath = apkPathRegistry.resolveFilePath(query);
				if (PathHelper.isApkFile(apkPath)) {
					PackageManager pManager = context.getPackageManager();
					PackageInfo packageInfo = pManager.getPackageArchiveInfo(
							apkPath, PackageManager.GET_ACTIVITIES);
					// getPackageArchiveInfo returns null when the archive cannot be parsed, and
					// then nothing is launched.
					if (packageInfo != null) {
						String packageName = packageInfo.applicationInfo.packageName;
						log.debug(
								"[handleFileExist(...)] []packageName:{}",
								new Object[] { packageName });
						boolean avilible = PackageUtils.isPackageInstalled(
								context, packageName);
						// The installer is opened only when the archive's package is not already
						// installed; this intent has no NEW_TASK flag added.
						if (!avilible) {

							Intent intent = new Intent(
									"android.intent.action.VIEW");
							intent.setDataAndType(
									Uri.fromFile(new File(apkPath)),
									"application/vnd.android.package-archive");
							IntentHelper.startAppActivityUnchecked(intent);
						}

					}
				} else {
					log.info("[DownloadCompleteTask] COLUMN_URI : " + query);
					// A file that is not an APK is treated as a wallpaper zip only when the URL
					// names a wallpaper id.
					if (!StringUtils.isEmpty(wallpaperId)) {
						handleWallpaperZip(context, wallpaperId, PathHelper.getUserDir()+ apkPathRegistry.resolveFilePath(query));
					}

				}

			} else {
				// With no task for this path, one is created with the finish listener and started.
				// An existing task that has not succeeded is simply started again, and a succeeded
				// one falls through to return false.
				if (downloadTask == null) {
					downloadTask = ProviderRegistry.getNewDownload().createTask(builder);
					downloadTask.addListener(new DownloadFinishListener(url, context));
					downloadTask.start();
					return true;
				} else if (downloadTask != null && !downloadTask.isSucceeded()) {
					downloadTask.start();
					return true;
				}
			}
		} catch (Exception e) {
			log.warn("", e);
		}
		return false;
	}

	/**
	 * Checks in this order: a succeeded task means downloaded, and a running one means
	 * downloading. A flagged database record with no task also means downloaded, and anything else
	 * means not_download. A URL that does not parse is not_download.
	 */
	public static DownloadManagerJumper.State queryState2(String url) {
		log.verbose("[queryState()] [url:{}]", new Object[] { url });
		String realFileName = getRealFileName2(url);
		DownloadManagerJumper.State state=DownloadManagerJumper.State.not_download;
		if (realFileName == null) {
			state = DownloadManagerJumper.State.not_download;
		} else {
			String path = PathHelper.getDownloadPath(realFileName);
			DownloadTask downloadTask = ProviderRegistry.getNewDownload()
					.getTask(path);

			if (downloadTask != null && downloadTask.isSucceeded()) {
				log.verbose("[queryState()] [1]");
				state = DownloadManagerJumper.State.downloaded;
			} else if (downloadTask != null && downloadTask.isRunning()) {
				log.verbose("[queryState()] [2]");
				state = DownloadManagerJumper.State.downloading;
			} else if (isTaskFlagged(url)
					&& (downloadTask == null || downloadTask.isSucceeded())) {
				log.verbose("[queryState()] [3]");
				state = DownloadManagerJumper.State.downloaded;
			} else {
				log.verbose("[queryState()] [4]");
				state = DownloadManagerJumper.State.not_download;
			}
		}
		return state;
	}

	/**
	 * Returns wallpaper_id only when type=wallpaper. For example, ?type=wallpaper&wallpaper_id=42
	 * gives 42, while any other type, or no type, gives null.
	 */
	static String getWallpaperId(String url) {
		UrlParser parser = UrlParser.parse(url);
		if (parser != null) {
			OrderedMap params = parser.getParams();
			if ("wallpaper".equals(params.get("type"))) {
				return (String) params.get("wallpaper_id");
			}
		}
		return null;
	}

	/**
	 * True only when a record exists for the URL's hash and its errorMessage is exactly "1".
	 */
	private static boolean isTaskFlagged(String url) {
		CustomerDownloadTaskData downloadTaskData = ProviderRegistry
				.getDatabase().getDownloadTaskStore()
				.getByHash(DownloadManagerJumper.getHashKey(url));
		return downloadTaskData != null && "1".equals(downloadTaskData.getErrorMessage());
	}

	//数据库中唯一标识
	private static String getHashKey(String url) {
		// When the URL does not parse, the key is null and is passed to Md5.md5 as is.
		String key = getUrlKey2(url);
		String result = Md5.md5(key);
		log.debug("[hashKeyFromUrl()] [url:{}] [key:{}] [result:{}]",
				new Object[] { url, key, result });
		return result;
	}

	private static String getRealFileName2(String url) {
		try {
			log.verbose("[getRealFileName(.)] [url:{}]", new Object[] { url });
			String path = new URI(url).getPath();
			if (path.contains("/")) {
				path = path.substring(path.lastIndexOf("/") + 1);
			}
			return path;
		} catch (URISyntaxException e) {
			log.warn("[getRealFileName(.)]", e);
		}
		return null;
	}

    /**
     * Download status reported by queryState2.
     */
    public enum State {
    	downloading, downloaded, not_download;
    }

    /**
     * Handles a download that the system DownloadManager reports by downloadId. run queries that
     * download's row and, if it succeeded, installs an APK or imports a wallpaper zip. getTaskData
     * saves the id under the key downloadId so DownloadTaskFactory can rebuild the task.
     */
    public static class DownloadCompleteTask extends AbstractSelrorixTask {
    	private static Logger log = LoggerFactory
    			.getLogger(DownloadCompleteTask.class);

    	private long downloadId;

    	public DownloadCompleteTask(long downloadId) {
    		this.downloadId = downloadId;
    	}

    	private void handleAPK(Context context, String path, Cursor cursor) {
    		String title = cursor
    				.getString(cursor
    						.getColumnIndex(DownloadManager.COLUMN_TITLE));
    		log.info("[DownloadCompleteTask] title : " + title);
    		// The title's text before the first underscore is used as the id for the stat event.
    		// For example, the title 17_game gives 17, and a title with no underscore gives null,
    		// so no event is logged.
    		String id = parserID(title);
    		log.info("[DownloadCompleteTask] id : " + id);
    		if (id != null) {
    			IUaMap append = UaTracker.creatUaMap();
    			append.append("id", id);
    			UaTracker.log(UaEvent.task_app_download_finish, append);
    		}
    		File file = new File(path);
    		// The install intent is sent only if the file is still present at the local path.
    		if (file.exists()) {
    			Intent intent = new Intent("android.intent.action.VIEW");
    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			intent.setDataAndType(Uri.fromFile(file),
    					"application/vnd.android.package-archive");
    			IntentHelper.startAppActivityUnchecked(intent);
    		}

    	}

    	private void handleWallpaperZip(Context context, String path,
    			String wallpaperId) {
    		log.info("[DownloadCompleteTask] handleWallpaperZip  path : " + path
    				+ "---- id : " + wallpaperId);
    		boolean flag = ProviderRegistry.getUI().getBitmapUtils().importWallpaperZip(path, wallpaperId);
    		if (flag) {
    			log.info("[DownloadCompleteTask] unzipAndIntoDb successfully");
    			setWallpaper(context, wallpaperId);
    		} else {
    			log.info("[DownloadCompleteTask] unzipAndIntoDb failed");
    		}
    		// The id is removed whether the import succeeded or failed.
    		DownloadManagerJumper.downloadingSet.remove(wallpaperId);
    	}

    	private void handleWithPath(Context context, Cursor cursor,
    			String columnLocalUri) {
    		if (isAPK(columnLocalUri)) {
    			handleAPK(context, columnLocalUri, cursor);
    		} else {
    			// The remote URL, not the local file, decides whether this was a wallpaper
    			// download.
    			String columnUri = cursor
    					.getString(cursor
    							.getColumnIndex(DownloadManager.COLUMN_URI));
    			log.info("[DownloadCompleteTask] COLUMN_URI : " + columnUri);
    			String wallpaperId = DownloadManagerJumper.getWallpaperId(columnUri);
    			if (!StringUtils.isEmpty(wallpaperId)) {
    				handleWallpaperZip(context, columnLocalUri, wallpaperId);
    			}

    		}
    	}

    	private boolean isAPK(String path) {
    		if (PathHelper.isApkFile(path)) {
    			return true;
    		}
    		return false;
    	}

    	private void openAPK(Context context) {
    		DownloadManager dm = (DownloadManager) context
    				.getSystemService(Context.DOWNLOAD_SERVICE);
    		DownloadManager.Query query = new DownloadManager.Query();
    		query.setFilterById(downloadId);
    		Cursor cur = dm.query(query);
    		try {
    			// Acts only when the row exists and its status is successful; failed, pending or
    			// missing downloads are ignored.
    			if (cur.moveToFirst()
    					&& cur.getInt(cur
    							.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {

    				String columnLocalUri = cur
    						.getString(cur
    								.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
    				log.info("[DownloadCompleteTask] COLUMN_LOCAL_URI : "
    						+ columnLocalUri);
    				if (columnLocalUri != null) {
    					// The local URI string is turned into the plain path that the APK check
    					// and File use.
    					String path = PathHelper
    							.stripFileScheme(columnLocalUri);
    					handleWithPath(context, cur, path);
    				}
    			}
    		} finally {
    			// Closed in finally so the cursor is released even when handling throws.
    			cur.close();
    		}
    	}

    	private String parserID(String title) {
    		int index = title.indexOf("_");
    		String id = null;
    		if (index != -1) {
    			id = title.substring(0, index);

    		}
    		return id;
    	}

    	/**
    	 * Unlike the outer handleWallpaperZip, this shows no toast when isCurrentWallpaper is
    	 * already true.
    	 */
    	public static void setWallpaper(Context context, String wallpaperId) {
    		WallpaperSetter wallpaperSetter = new WallpaperSetter();
    		wallpaperSetter.setWallpaper(wallpaperId, false);
    		if (!SystemUtils.isCurrentWallpaper(context)) {
    			log.info("[DownloadCompleteTask] is not SelroRixWallpaperShownNow");
    			new WallpaperSetter().showLiveWallpaperPicker();
    		} else {
    			log.info("[DownloadCompleteTask] is SelroRixWallpaperShownNow");
    		}
    	}

    	@Override
    	public Bundle getTaskData() {
    		Bundle bundle = new Bundle();
    		// The key has to match the one DownloadTaskFactory reads back.
    		bundle.putLong("downloadId", downloadId);
    		return bundle;
    	}

    	@Override
    	public ISelrorixTask.SelrorixTaskType getSelrorixTaskType() {
    		return ISelrorixTask.SelrorixTaskType.DownloadCompleteTask;
    	}

    	@Override
    	public void run(Context context) {
    		log.info("[DownloadCompleteTask] running");
    		openAPK(context);
    	}
    }
}
