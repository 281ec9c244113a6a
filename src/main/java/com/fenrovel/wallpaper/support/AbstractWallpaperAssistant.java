/*
 * Shared flow behind the wallpaper assistants: start() takes files from scanFiles(),
 * extractPaperId() unzips each package and reads its id from the file name, each id goes to the
 * subclass's applyWallpaper() unless it is pending or blocked by autoSet, and a
 * ResourcePackageWallpaperToDBTask records it. The setters must run before start(), and scanPath
 * must already come from initScanPath() or setScanPath2(). accept() is a separate FileFilter path
 * that acts on packages by name.
 */
package com.fenrovel.wallpaper.support;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.R;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.zip.ZipException;

import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Scans a shared folder for files named "wallpaper-<id>.selrorix.zip", unzips them and then applies
 * or records each extracted id.
 */
abstract class AbstractWallpaperAssistant implements WallpaperAssistant, FileFilter {

	private static Logger log = LoggerFactory.getLogger(AbstractWallpaperAssistant.class);

	/**
	 * When non-null, scanFiles() looks only for this id's package and accept() turns down packages
	 * with other ids.
	 */
	private String paperId = null;

	private boolean autoSet = true;

	/**
	 * Folder that scanFiles() lists; while it is still null, new File throws inside scanFiles(),
	 * which then returns null.
	 */
	private String scanPath;

	private String downloadPath;

	public AbstractWallpaperAssistant() {
	}

	/**
	 * Builds the path from the parent of the resource directory; for example, a resource path
	 * /a/b/res gives /a/b/.selrorix/shared/ when the pet flag is on.
	 */
	protected final void initScanPath() {
		String myLocation = PathHelper.getResourcePath("");
		File destPath = new File(myLocation);
		String path = destPath.getParent();

		String p1 = ".selrorix/" + "shared/";
		String p0 = path + "/" + p1;
		if (Product.pet.isEnable()) {
			scanPath = p0;
		} else {
			// On products other than pet, the ".selrorix/" part of the path is replaced by the
			// product's hidden folder name.
			scanPath = p0.replace(".selrorix/", Product.getHideFolderName());
		}
	}

	private boolean preview = false;

	/**
	 * Only names ending in .selrorix.zip are unzipped; wallpaper-123.selrorix.zip yields 123,
	 * other names yield null, and zip or I/O errors are logged and also return null.
	 */
	private static String extractPaperId(File pathname) {
		String paperId = null;
		try {
			String fileName = pathname.getName();
			if (fileName.endsWith(".selrorix.zip")) {

				long start = System.currentTimeMillis();
				log.debug("unzip file path:{}", pathname.getPath());
				FileUtils.unzipToDefault(pathname.getPath());
				long end = System.currentTimeMillis();
				log.info("[unzip time] {}", (end - start));
				// Deletion happens after the unzip but before the name check, so a misnamed
				// package is removed yet yields null.
				pathname.delete();

				String x = "wallpaper-";
				int start1 = fileName.indexOf(x);
				String y = ".selrorix.zip";
				int end1 = fileName.indexOf(y);
				if (start1 == 0 && end1 > start1) {
					int start2 = x.length();
					paperId = fileName.substring(start2, end1);
					log.verbose("[unZip] [wallpaperID:{}] [fileName:{}]", paperId, fileName);
				} else {
					log.error("[unZip] [can't catch wallpaperID] [fileName:{}]", fileName);
				}
			}
		} catch (ZipException e) {
			log.warn("", e);
		} catch (IOException e) {
			log.warn("", e);

		}

		return paperId;
	}

	/**
	 * Returns all entries of scanPath, or, with paperId set, a one-element array for its package
	 * or null if that package is absent; a non-directory path or any exception also gives null.
	 */
	private File[] scanFiles() {
		File[] files = null;
		File file = null;
		log.info("[scan({})] start", scanPath);
		try {
			file = new File(scanPath);
			if (file.isDirectory()) {
				if (paperId != null) {
					String fullPaperId = "wallpaper-" + paperId + ".selrorix.zip";
					File paperFile = new File(scanPath + "/" + fullPaperId);
					files = (paperFile.exists() ? new File[]{paperFile} : null);
					log.debug("paperid:{} is myfavorite!", paperId);
					String currentPaperId = WallpaperSetting.getWallpaper();
					log.debug("current paper id:{} !", currentPaperId);
					// An already current requested id only triggers success feedback, and only
					// with autoSet on and none of the three listed product flags enabled.
					if (currentPaperId != null && currentPaperId.equals(paperId)) {
						if (!Product.vivo.isEnable() && !Product.lenovo.isEnable() && !Product.coco.isEnable()) {
							if (autoSet) {
								this.showSetResult();
							}
						}
					}
				} else {
					// No filter is passed, so subfolders and unrelated names reach start() too;
					// extractPaperId() returns null for anything without the package suffix.
					files = file.listFiles();
				}
				log.debug("[scan()] finish [file length : {}]", (files != null ? files.length : 0));
			} else {
				log.info("scan path is not a Directory:{}", scanPath);
			}
		} catch (Exception e) {
			log.warn("scan file error:", e);
			files = null;
		}
		return files;
	}

	Context context;

	@Override
	public final void start(Context context) {
		this.context = context;
		
		
		File[] files = scanFiles();
		if (files != null) {
			int length = files.length;
			try {

				if (length > 0) {
					String[] paperIds = null;
					if (files != null && files.length != 0) {
						paperIds = new String[files.length];
						int i = 0;
						for (File file : files) {
							// up to three unzip attempts per file
							int index = 0;
							// A file that never yields an id leaves a null slot in paperIds, which
							// the loop below skips.
							while (index++ < 3) {
								String paperId = extractPaperId(file);
								if (paperId != null) {
									paperIds[i++] = paperId;
								}
								if (paperId != null) {
									break;
								}
							}

						}
					}

					if (paperIds != null) {
						for (String id : paperIds) {
							if (id == null) {
								continue;
							}
							// PendingPaperList always creates its list, so an id is applied only
							// when it is not pending and autoSet is true; a pending id is still
							// recorded by the task below.
							if (PendingPaperList.getPendingPaperIds() == null || (!PendingPaperList.getPendingPaperIds().contains(id) && autoSet)) {
								applyWallpaper(id, preview);
							}
							// Runs for each extracted id whether or not it was applied; any
							// exception here ends processing of the remaining ids.
							ResourcePackageWallpaperToDBTask task = new ResourcePackageWallpaperToDBTask(id);
							ProviderRegistry.getTaskService().startTask(ProviderRegistry.getContext(), task);
						}
					}
				}
			} catch (Exception e) {
				log.info("AbstractAssistant start",e);
			}
		}
	}

	@Override
	public final void setPaperId(String paperId) {
		this.paperId = paperId;

	}

	protected abstract void applyWallpaper(String paperId, boolean preview);

	@Override
	public final void setPreview(boolean preview) {
		this.preview = preview;

	}

	/**
	 * A saved id's package is deleted and, if paperId is unset or matches, applied when no
	 * wallpaper is current or when it differs and autoSet is on; saved ids return false. Unsaved
	 * ids return true unless paperId names another id.
	 */
	@Override
	public boolean accept(File pathname) {
		boolean accept = false;
		String fileName = pathname.getName();
		String x = "wallpaper-";
		int start = fileName.indexOf(x);
		String y = ".selrorix.zip";
		int end = fileName.indexOf(y);
		// For wallpaper-7.selrorix.zip, start is 0, end is 11, and substring(10, 11) gives the id
		// 7.
		if (fileName.startsWith("wallpaper-") && fileName.endsWith(".selrorix.zip") && start == 0 && end > start) {
			int start1 = x.length();
			String id = fileName.substring(start1, end);
			if (ProviderRegistry.getUI().getSettingsStore().isSaved(id)) {
				if (paperId == null || paperId.equals(id)) {
					pathname.delete();
					String currentId = WallpaperSetting.getWallpaper();
					if (currentId == null || (!currentId.equals(id) && autoSet)) {
						applyWallpaper(id, preview);
					}

				}
			} else {
				log.debug("[accept() return true;] [pathname:{}]", pathname);
				if (paperId != null && !paperId.equals(id)) {
					return accept;
				}
				return true;
			}
		}

		log.debug("[accept() return false;] [pathname:{}]", pathname);
		return accept;
	}

	/**
	 * Feedback depends on product flags: telecom reloads the lockscreen and, while the main
	 * activity runs, posts a toast and launches a fixed package's home activity; three other flags
	 * show a success toast in that case.
	 */
	protected final void showSetResult() {
		log.info("Abstract product == " + Product.telecom.isEnable());
		if (Product.telecom.isEnable()) {
			ProviderRegistry.getLockscreen().reloadLockscreen();
		}
		if (Product.telecom.isEnable() && ProviderRegistry.getSuicideManager().isMainActivityRunning()) {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {
				
				@Override
				public final void run() {
					IntentHelper.makeToast(context, R.string.wallpaper_download_finish_toast).show();
				}
			});
			Intent intent = new Intent();
			intent.setPackage("telecom.mdesk");
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			IntentHelper.startAppActivityUnchecked(intent);
		}
		if ((Product.pet.isEnable() || Product.wallpaper.isEnable() || Product.coco.isEnable()) && ProviderRegistry.getSuicideManager().isMainActivityRunning()) {
			IntentHelper.makeToast(context, R.string.set_wallpaper_success_gp).show();
		}
	}

	@Override
	public final void setScanPath2(String scanPath) {
		// A path that is not an existing directory is ignored, and the previous scanPath stays in
		// place.
		if ((new File(scanPath)).isDirectory()) {
			this.scanPath = scanPath;
			log.debug("[setScanPath()] [The scanPath is set to {}]", scanPath);
		} else {
			log.debug("[setScanPath()] [{} is not a path]", scanPath);
		}

	}

	@Override
	public final void setAutoSet(boolean autoSet) {
		this.autoSet = autoSet;

	}

	@Override
	public final void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;

	}
}
