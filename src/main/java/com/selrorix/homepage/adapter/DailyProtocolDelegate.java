/*
 * Singleton callback for the daily wallpaper protocol that refreshes whichever
 * HomepageWaterfallAdapter is attached. A caller attaches an adapter with setAdapter and detaches
 * it with clearAdapter, and results that arrive while none is attached are dropped. When data
 * arrives, it reloads the adapter from a fresh query of the daily wallpaper table, but only if the
 * response holds at least one entry. Errors are ignored.
 */
package com.selrorix.homepage.adapter;

import android.database.Cursor;

import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.WallpaperDailyProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

public final class DailyProtocolDelegate implements IProtocolCallBack {

	private static DailyProtocolDelegate instance = new DailyProtocolDelegate();

	private Logger logger = LoggerFactory.getLogger("DailyProtocolDelegate");

	private HomepageWaterfallAdapter adapter;

	public static DailyProtocolDelegate getInstance() {
		return instance;
	}

	private DailyProtocolDelegate() {
	}

	public final void setAdapter(HomepageWaterfallAdapter adapter) {
		this.adapter = adapter;
	}

	public final void clearAdapter() {
		this.adapter = null;
	}

	@Override
	public final void handleError(ProtocolErrorPackage paramProtocolErrorPackage) {
	}

	@Override
	public final void handleSimpleData(DataStorage paramDataStorage) {
		// After clearAdapter has run, nothing is queried, so a detached screen gets no reload.
		if (this.adapter != null) {
			// Assumes the payload is a WallpaperDailyProtocol; any other DataStorage type throws
			// ClassCastException here.
			WallpaperDailyProtocol wallpaperDailyProtocol = (WallpaperDailyProtocol) paramDataStorage;
			List wallpaperDailyList = wallpaperDailyProtocol.getDailyList();
			// An empty daily list leaves the adapter on the cursor it already had.
			if (wallpaperDailyList.size() > 0) {
				Cursor wallpaperResponseCursor = ProviderRegistry.getDatabase().getDailyWallpaperTable().queryDaily();
				ProviderRegistry.getDatabase().getDailyWallpaperTable().notifyChanged();
				this.adapter.reload(wallpaperResponseCursor);
			}
		}
	}
}
