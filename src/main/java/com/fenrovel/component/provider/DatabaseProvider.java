/*
 * Declares the database module that ProviderRegistry.getDatabase returns; each getter hands back
 * one table or store object, so callers reach all persisted data through this one provider.
 */
package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.ContentStore;
import com.fenrovel.component.provider.impl.CounterStore;
import com.fenrovel.component.provider.impl.CursorDataStore;
import com.fenrovel.component.provider.impl.DataStore;
import com.fenrovel.component.provider.impl.DownloadTaskStore;
import com.fenrovel.component.provider.impl.EntityStore;
import com.fenrovel.component.provider.impl.FlagStore;
import com.fenrovel.component.provider.impl.ItemStore;
import com.fenrovel.component.provider.impl.ListDataStore;
import com.fenrovel.component.provider.impl.WallpaperResourceStore;
import com.fenrovel.component.provider.impl.RecordStore;
import com.fenrovel.component.provider.impl.WallpaperDailyStore;
import com.fenrovel.component.provider.impl.WallpaperTagStore;
import com.fenrovel.component.provider.impl.StatStore;

import app.wallpaper.FansTable;
import app.wallpaper.WorksTable;

public interface DatabaseProvider extends IModuleProvider {

	WallpaperDailyStore getDailyWallpaperTable();

	/**
	 * Getter names and return types differ here and below, so go by the type: getPraiseStore gives
	 * a FlagStore, getCommentStore a RecordStore, getContentStore a DataStore and
	 * getPushVersionTable a ContentStore.
	 */
	FlagStore getPraiseStore();

	RecordStore getCommentStore();

	CursorDataStore getConversationTable();

	EntityStore getUserAccountDao();

	WallpaperResourceStore getResourceStore();

	CounterStore getIdGenerator();

	WallpaperTagStore getTagStore();

	ListDataStore getLetterDao();

	StatStore getStatStore();

	DataStore getContentStore();

	DownloadTaskStore getDownloadTaskStore();
	
	ContentStore getPushVersionTable();

	ItemStore getItemStore();

	/**
	 * These two tables come from app.wallpaper rather than the impl package.
	 */
	FansTable getFansTable();

	WorksTable getWorksTable();

}
