package com.fenrovel.component.jumper;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask$SelrorixTaskType;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.WallpaperSetter;

import java.io.File;

public class DownloadManagerJumper$DownloadCompleteTask extends AbstractSelrorixTask {
	private static Logger log = LoggerFactory
			.getLogger(DownloadManagerJumper$DownloadCompleteTask.class);

	private long downloadId;

	public DownloadManagerJumper$DownloadCompleteTask(long downloadId) {
		this.downloadId = downloadId;
	}

	private void handleAPK(Context context, String path, Cursor cursor) {
		String title = cursor
				.getString(cursor
						.getColumnIndex(DownloadManager.COLUMN_TITLE));
		log.info("[DownloadCompleteTask] title : " + title);
		String id = parserID(title);
		log.info("[DownloadCompleteTask] id : " + id);
		if (id != null) {
			IUaMap append = UaTracker.creatUaMap();
			append.append("id", id);
			UaTracker.log(UaEvent.task_app_download_finish, append);
		}
		File file = new File(path);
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
		boolean flag = ProviderRegistry.getUI().getWallpaperInstaller().unzipAndIntoDb(path, wallpaperId);
		if (flag) {
			log.info("[DownloadCompleteTask] unzipAndIntoDb successfully");
			setWallpaper(context, wallpaperId);
		} else {
			log.info("[DownloadCompleteTask] unzipAndIntoDb failed");
		}
		DownloadManagerJumper.downloadingSet.remove(wallpaperId);
	}

	private void handleWithPath(Context context, Cursor cursor,
			String columnLocalUri) {
		if (isAPK(columnLocalUri)) {
			handleAPK(context, columnLocalUri, cursor);
		} else {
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
			if (cur.moveToFirst()
					&& cur.getInt(cur
							.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {

				String columnLocalUri = cur
						.getString(cur
								.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				log.info("[DownloadCompleteTask] COLUMN_LOCAL_URI : "
						+ columnLocalUri);
				if (columnLocalUri != null) {
					String path = PathHelper
							.stripFileScheme(columnLocalUri);
					handleWithPath(context, cur, path);
				}
			}
		} finally {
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

	public static void setWallpaper(Context context, String wallpaperId) {
		WallpaperSetter wallpaperSetter = new WallpaperSetter();
		wallpaperSetter.setWallpaper2(wallpaperId,false);
		if (!ContextUtil.isSelroRixWallpaperShownNow(context)) {
			log.info("[DownloadCompleteTask] is not SelroRixWallpaperShownNow");
			new WallpaperSetter().showLiveWallpaperPicker();
		} else {
			log.info("[DownloadCompleteTask] is SelroRixWallpaperShownNow");
		}
	}

	@Override
	public Bundle getTaskData() {
		Bundle bundle = new Bundle();
		bundle.putLong("downloadId", downloadId);
		return bundle;
	}

	@Override
	public ISelrorixTask$SelrorixTaskType getSelrorixTaskType() {
		return ISelrorixTask$SelrorixTaskType.DownloadCompleteTask;
	}

	@Override
	public void run(Context context) {
		log.info("[DownloadCompleteTask] running");
		openAPK(context);
	}
}
