/*
 * Runs when a download task ends. If the registry path for the task id is an APK, it asks the
 * shared registry to install it. Otherwise it treats the URL as a wallpaper download and imports
 * the file. onFinish always returns false.
 */
package com.fenrovel.component.jumper;

import android.content.Context;

import app.wallpaper.StringUtils;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;

import java.net.URI;
import java.net.URISyntaxException;

final class DownloadFinishListener extends AbstractTaskListener {
	private String url;
	private Context context ;
	DownloadFinishListener(String url, Context context){
		this.url = url;
		this.context = context;
	}
	@Override
	public final boolean onFinish(DownloadTask task) {
		String taskid = task.getTaskId();
		// Looks up the path that download2 stored under its key, so the task id has to equal that
		// key for a usable path to come back.
		String path = DownloadManagerJumper.apkPathRegistry.resolveFilePath(taskid);
		if (PathHelper.isApkFile(path)) {
			URI uri;
			try {
				uri = new URI(url);
				// Installation is keyed by the URL path, the same key download2 gave to addTask,
				// not by the task id.
				DownloadManagerJumper.apkPathRegistry.installApk(uri.getPath());
			} catch (URISyntaxException e) {
				DownloadManagerJumper.log.warn("[onFinish(.)]", e);
			}

		} else {
			DownloadManagerJumper.log.info("[DownloadCompleteTask] COLUMN_URI : " + url);
			String wallpaperId = DownloadManagerJumper.getWallpaperId(url);
			if (!StringUtils.isEmpty(wallpaperId)) {
				// Only reached for URLs with type=wallpaper and a wallpaper_id; the path's
				// extension is remapped before the import.
				String petfile = PathHelper.mapPetExtension(path);
				DownloadManagerJumper.handleWallpaperZip(context, wallpaperId, petfile);
			}

		}
		return false;
	}

}
