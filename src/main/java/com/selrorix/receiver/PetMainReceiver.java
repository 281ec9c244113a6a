/*
 * Dispatches package and download-complete broadcasts to background tasks and ends the process
 * when no task was started. Added and removed packages both start a PackageAddedTask for the
 * package name. On telecom builds, removing the resource package that matches the current
 * wallpaper also clears the system wallpaper, or applies a local one if clearing fails. Download
 * completion starts a DownloadManagerJumper task with the download id.
 */
package com.selrorix.receiver;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.jumper.DownloadManagerJumper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;

import java.io.IOException;
import java.util.List;

import app.wallpaper.IntentLauncher;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class PetMainReceiver implements IntentLauncher {
	private static Logger LOG = LoggerFactory.getLogger(PetMainReceiver.class);


	/**
	 * Takes the scheme-specific part of the data URI, e.g. "package:com.x" gives "com.x". Returns
	 * the task service's ComponentName, which launch checks for null.
	 */
	private static ComponentName addPackageTask(Context context, Intent intent) {
		String pkgName = intent.getData().getSchemeSpecificPart();
		PackageAddedTask task = new PackageAddedTask(pkgName);
		return ProviderRegistry.getTaskService().startTask(context, task);
	}

	@Override
	public final void launch(Context context, Intent intent) {
		ComponentName cn = null;
		try {
			String action = intent.getAction();
			LOG.info("petmainreceiver" + " action=" + action
					+ ", packeage=" + context.getPackageName());

			if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				cn = addPackageTask(context, intent);
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				cn = addPackageTask(context, intent);
				if(Product.telecom.isEnable()){
					String str = intent.getDataString();
					LoggerFactory.getLogger(getClass()).info("dataString:{}",str);
					// Compares the whole data string, ignoring case, with the prefix followed by
					// WallpaperSetting.getWallpaper(). A null data string throws here, and cn is
					// already set by then, so the finally block does not end the process.
					if(str.equalsIgnoreCase("package:com.selrorix.telcom.wallpaper.res.number" + WallpaperSetting.getWallpaper())){
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
						try {
							wallpaperManager.clear();
						} catch (IOException e) {
							// fall back to the first local wallpaper with a negative id
							List<WallpaperLocalData> localdatas = ProviderRegistry.getDatabase().getItemStore().getMyPaperList();
							for(WallpaperLocalData localdata : localdatas){
								// Ids that do not parse become 0 and are skipped, because only
								// values below zero qualify.
								if(StringUtils.parseIntOr(localdata.getId(), 0) < 0){
									ProviderRegistry.getRenderEngine().applyWallpaper(localdata.getId(), true, false);
									break;
								}
							}
						}
					}
				}
			}else if ("android.intent.action.DOWNLOAD_COMPLETE".equals(action)) {
				// A missing extra gives 0.
				long param = intent.getLongExtra("extra_download_id", 0L);
				DownloadManagerJumper.DownloadCompleteTask task = new DownloadManagerJumper.DownloadCompleteTask(param);
				cn = ProviderRegistry.getTaskService().startTask(
						context, task);
			}
		} finally {
			// Runs on every path, including exceptions. An unrecognised action, or a task start
			// that returns null, leaves cn null and ends the process.
			if (cn == null) {
				ProviderRegistry.getSuicideManager().killGracefully();
			}
		}
	}

}
