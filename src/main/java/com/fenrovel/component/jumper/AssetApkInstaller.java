/*
 * Installs an APK bundled in the app's assets. If no file exists yet at the resource path for the
 * asset, the asset is copied there first. A VIEW intent with the package-archive MIME type then
 * hands the file to the system installer. An empty path does nothing, and any exception is logged
 * rather than thrown.
 */
package com.fenrovel.component.jumper;

import android.content.Intent;
import android.net.Uri;

import com.selrorix.plugin.module.tools.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ResourceReader;
import com.fenrovel.planting.utils.IntentHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetApkInstaller {
	private static Logger log = LoggerFactory.getLogger(AssetApkInstaller.class);

	public static void installApkFromAssets(String apkPath) {
		try {
			if (!StringUtils.isEmpty(apkPath)) {
				String destFilePath = PathHelper
						.getResourcePath(apkPath);
				File file = new File(destFilePath);
				// Starts true so that a file already on disk goes straight to the install intent;
				// only a failed copy clears it.
				boolean exists = true;
				if (!file.exists()) {
					try {
						InputStream inputStream;
						log.info("[InstallApkInAssetsScheme] " + destFilePath
								+ " not exists, need to copy from Assets");
						inputStream = ResourceReader.openAssetStream(apkPath);
						FileUtils.copyStream(inputStream, destFilePath);
						// The stream is closed only after a successful copy; when copyStream
						// throws, control jumps to the catch and skips this line.
						inputStream.close();
						log.info("[InstallApkInAssetsScheme] copy sucessfully");
					} catch (IOException e) {
						log.warn("[InstallApkInAssetsScheme] copy failed", e);
						exists = false;
					}
				}
				if (exists) {
					File file2 = new File(destFilePath);
					Intent intent = new Intent("android.intent.action.VIEW");
					// NEW_TASK makes the installer start in its own task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.fromFile(file2),
							"application/vnd.android.package-archive");
					// Reached only when the file existed or the copy succeeded; otherwise the else
					// branch logs an error and nothing is launched.
					IntentHelper.startAppActivityUnchecked(intent);
				}else{
					log.error("[InstallApkInAssetsScheme] apk not found");
				}
			}
		} catch (Exception e) {
			log.warn("", e);
		}
	}
}
