/*
 * Restores saved wallpapers into the settings store. It first adds the single paper id from the
 * provider status, then each id in a comma-separated list. Each id is looked up in the local item
 * store. A found source is added, marked selected and saved through MyPaperManager, while an id
 * with no local source is logged and skipped.
 */
package com.fenrovel.planting.utils;

import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.MyPaperManager;
import app.wallpaper.StringUtils;

class MyPaperLoader {
	private static Logger logger = LoggerFactory.getLogger(MyPaperLoader.class);

	static void loadMyPapers() {

		try {
			String myCashIds = null;
			int cash = ProviderRegistry.getStatus().getPaperId();

			// Only a positive id counts as a paper; zero or a negative value adds nothing.
			if (cash > 0) {
				myCashIds = String.valueOf(cash);
			}

			if (myCashIds != null) {
				addMyPaper(myCashIds);
			}

			String myPaperIds = ProviderRegistry.getStatus().getWallpaperMyPaperIds();
			logger.info("loadMyPaperIds: " + myPaperIds);
			if (StringUtils.isEmpty(myPaperIds))
				return;

			String[] ids = myPaperIds.split(",");
			if (ids == null || ids.length <= 0)
				return;

			// A missing source skips only that id, but any exception leaves the remaining ids
			// unprocessed through the outer catch.
			for (String id : ids) {
				addMyPaper(id);
			}

		} catch (Exception e) {
			logger.error("", e);
		}
	}

	/**
	 * Returns true only when the source was found and stored; the loader above ignores the result.
	 */
	private static boolean addMyPaper(String myPaperId) {
		boolean result = false;

		WallpaperSource data = ProviderRegistry.getUI().getLocalItemStore().getWallpaperSource(myPaperId);

		if (data == null) {
			logger.info("AssetsUtil WallpaperSourceData is null, id:" + myPaperId);
			return result;
		}

		ProviderRegistry.getUI().getSettingsStore().addMyPaper(data.getId(), false);
		ProviderRegistry.getUI().getSettingsStore().markSelected(data.getId());
		MyPaperManager.saveWallpaperData(data);
		logger.info("AssetsUtil addMyPaper success, id:" + myPaperId);
		result = true;
		return result;
	}
}
