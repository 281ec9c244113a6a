/*
 * Background task that records an unzipped wallpaper package: run() loads the package's source
 * data, saves a local item copy when none exists for the id, then adds the id to the saved papers,
 * marks it selected and saves the wallpaper data. The id travels through getTaskData() under
 * "paperId", which WallpaperTaskFactory reads to rebuild the task.
 */
package com.fenrovel.wallpaper.support;

import android.content.Context;
import android.os.Bundle;

import com.fenrovel.common.data.simple.local.WallpaperItemData;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractSelrorixTask;
import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.ItemStore;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.MyPaperManager;

public class ResourcePackageWallpaperToDBTask extends AbstractSelrorixTask {

	private static Logger log = LoggerFactory.getLogger(ResourcePackageWallpaperToDBTask.class);

	private String paperId;

	public ResourcePackageWallpaperToDBTask(String id) {
		paperId = id;
	}

	@Override
	public Bundle getTaskData() {
		Bundle data = new Bundle();
		data.putString("paperId", paperId);
		return data;
	}

	@Override
	public ISelrorixTask.SelrorixTaskType getSelrorixTaskType() {
		return ISelrorixTask.SelrorixTaskType.ResourcePackageWallpaperToDBTask;
	}

	@Override
	public void run(Context context) {
		WallpaperSource wallpaperSourcedata = ProviderRegistry.getUI().getLocalItemStore().getWallpaperSource(paperId);
		
		if (wallpaperSourcedata == null) {
			log.error("[handle() wallpaperSourcedata is null] [wallpaperID:{}]", paperId);
			return;
		}
		
		ItemStore itemStore = ProviderRegistry.getDatabase().getItemStore();
		log.info("wallpaperDatabase has been got");
		
		WallpaperLocalData wallpaperLocaldata = null;
		try {
			wallpaperLocaldata = itemStore.findById(paperId);
		} catch (Exception e) {
			log.warn("AbstractAssistant:",e);
		}
		log.info("localData has been query localData:{}", wallpaperLocaldata);
		
		// An existing local record is left unchanged, and only the saved-paper steps below run
		// again.
		if (wallpaperLocaldata == null) {
			WallpaperLocalData localData = new WallpaperLocalData();
			WallpaperItemData wallpaperItemdata = wallpaperSourcedata.getItemData();

			localData.setId(wallpaperSourcedata.getId());
			localData.setType(wallpaperSourcedata.getType());
			localData.setHash(wallpaperSourcedata.getHash());
			localData.setSequence(wallpaperSourcedata.getSequence());
			localData.setName(wallpaperSourcedata.getName());
			localData.setEnable(wallpaperSourcedata.getEnable());
			localData.setSearch(wallpaperSourcedata.getSearch());

			localData.setCacheKey("1");
			// wallpaperItemdata is dereferenced without a check, so the source data must carry
			// item data.
			localData.getThumbnail().setPath(wallpaperItemdata.getThumbnail().getPath());
			localData.getThumbnail().setUrl(wallpaperItemdata.getThumbnail().getUrl());
			localData.getThumbnail().setHash(wallpaperItemdata.getThumbnail().getHash());
			localData.getThumbnail().setLength(wallpaperItemdata.getThumbnail().getLength());
			itemStore.save(localData);
		}
		// Marking the id selected and saving the wallpaper data happen only when addMyPaper()
		// reports success; a false result is only logged.
		boolean ret = ProviderRegistry.getUI().getSettingsStore().addMyPaper(paperId, false);
		if (ret) {
			log.info("MyPaperHandler.addMyPaper success");

			if (ProviderRegistry.getUI().getSettingsStore().markSelected(paperId)) {
				log.info("MyPaperHandler.updateExist({}) return is true", paperId);
			} else {
				log.warn("MyPaperHandler.updateExist({}) return is false", paperId);
			}

			MyPaperManager.saveWallpaperData(wallpaperSourcedata);
			log.info(String.format("[handle()] [wallpaperID:%s] [has been set to mypaper]", paperId));
		} else {
			log.error("MyPaperHandler.addMyPaper false");
		}
	}

}
