/*
 * Writes and reads small marker files at paths from PathHelper: the app version into the run and
 * wallpaper files, and the current time into the time file. Each writer does nothing when one
 * product flag is enabled, deletes and recreates its file, and schedules a retry on I/O failure.
 * writeTimeFileWithRetry() and readTime() share a lock, so a read never overlaps the time file
 * being replaced.
 */
package com.fenrovel.wallpaper.support;

import android.content.Context;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.Product;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class WallpaperFiles {

	private static Logger log = LoggerFactory.getLogger(WallpaperFiles.class);

	/**
	 * Guards only the time file; the version writers do not take it.
	 */
	private static Object lock = new Object();

	public static void writeVersionFile() {
		if (!Product.lenovo.isEnable()) {
			String runPath = PathHelper.getRunDir();
			File file = new File(runPath);
			ensureParentDir(file);

			try {

				if (file.exists()) {
					file.delete();
				}
				if (!file.exists()) {
					file.createNewFile();
					log.info("createNewFile() finish");
				}
				// String.valueOf turns a null version into the text null instead of failing.
				FileUtils.writeBytes(String.valueOf(getVersion()).getBytes(), file.getPath());

			} catch (IOException e) {
				log.warn("writeRun error:", e);
				ThreadHelper.getInstance().postDelayedSub(new Runnable() {
					@Override
					public void run() {
						writeWallpaperFile(2);
					}
				}, 1000);
			}
		}
	}

	public static void writeTimeFile(final Context context) {
		writeTimeFileWithRetry(context,1);
	}

	/**
	 * The mkdirs() result is not checked; a directory that could not be made surfaces as an
	 * IOException at createNewFile(), which leads into the retry path.
	 */
	private static void ensureParentDir(File file) {
		log.info("ensureParrent()");
		File dir = new File(file.getParent());
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	private static String getVersion() {
		return ProviderRegistry.getStatus().getVersion();
	}

	public static void writeWallpaperFile() {
		writeWallpaperFile(1);
	}

	/**
	 * Retries after one second while retryCount is at most 3, so the public entry point, starting
	 * at 1, makes up to four attempts: 1, 2, 3 and 4.
	 */
	static void writeWallpaperFile(final int retryCount) {
		if (!Product.lenovo.isEnable()) {
			String currentVersion = getVersion();
			File file = new File(PathHelper.getWallpaperDir());
			ensureParentDir(file);

			try {

				if (file.exists()) {
					file.delete();
				}
				if (!file.exists()) {
					file.createNewFile();
					log.info("createNewFile() finish");
				}
				FileUtils.writeBytes(String.valueOf(currentVersion).getBytes(), file.getPath());
			} catch (IOException e) {
				log.warn("writeWallpaper error:", e);
				if(retryCount <= 3){
					ThreadHelper.getInstance().postDelayedSub(new Runnable() {
						@Override
						public void run() {
							writeWallpaperFile(retryCount+1);
						}
					}, 1000);
				}
			}
		}
	}

	/**
	 * Under the lock, every entry in the time file's parent directory is deleted, then the file is
	 * recreated and given the current millisecond time as text. Retries go straight to
	 * ThreadHelper's executor with no delay, up to the same four attempts.
	 */
	static void writeTimeFileWithRetry(final Context context,final int retryCount) {
		if (!Product.lenovo.isEnable()) {
			File file = new File(PathHelper.getTimeDir());
			ensureParentDir(file);
			try {
				synchronized (lock) {
					List<File> needDeleteFile = new ArrayList<File>();
					File f = new File(file.getParent());
					File[] files = f.listFiles();
					if (files != null) {
						for (File f1 : files) {
							needDeleteFile.add(f1);
						}
					}
					for(File f1:needDeleteFile){
						if (f1.exists()) {
							f1.delete();
						}
					}
					if (!file.exists()) {
						file.createNewFile();
						log.info("createNewFile() finish");
					}
					FileUtils.writeBytes(String.valueOf(System.currentTimeMillis()).getBytes(), file.getPath());
				}
			} catch (IOException e) {
				log.warn("writeTime error:", e);
				if(retryCount <= 3){
					ThreadHelper.getInstance().execute(new Runnable(){
						public void run() {
							writeTimeFileWithRetry(context, retryCount+1);
						}
					});
				}
			}
		}
	}

	/**
	 * Returns -1 when the file is absent, unreadable or not a number; otherwise it returns the
	 * stored time in milliseconds.
	 */
	public static long readTime() {
		long timeMillis = -1;
		File file = new File(PathHelper.getTimeDir());
		synchronized (lock) {
			if (file.exists()) {
				byte[] bytes = null;
				try {
					bytes = FileUtils.readBytes(file.getPath());
					timeMillis = StringUtils.parseLongOr(new String(bytes), -1L);
				} catch (IOException e) {
					log.warn("", e);
				}
			}
		}

		return timeMillis;
	}
}
