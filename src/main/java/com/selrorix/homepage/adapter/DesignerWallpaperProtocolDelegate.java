/*
 * Singleton callback that reloads the attached HomeDesignerWaterfallAdapter with a fresh designer
 * cursor from the item store whenever a protocol result arrives. The adapter is set with
 * setAdapter, and a result that arrives while none is set is ignored. Errors are dropped.
 */
package com.selrorix.homepage.adapter;

import android.database.Cursor;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

public final class DesignerWallpaperProtocolDelegate implements IProtocolCallBack {

	private static DesignerWallpaperProtocolDelegate instance = new DesignerWallpaperProtocolDelegate();

	private Logger logger = LoggerFactory.getLogger("DesignerWallpaperProtocolDelegate");

	private HomeDesignerWaterfallAdapter adapter;

	public static DesignerWallpaperProtocolDelegate getInstance() {
		return instance;
	}

	private DesignerWallpaperProtocolDelegate() {
	}

	public final void setAdapter(HomeDesignerWaterfallAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleError(ProtocolErrorPackage paramProtocolErrorPackage) {
	}

	@Override
	public final void handleSimpleData(DataStorage paramDataStorage) {
		// The payload is never read: every result triggers a change notification and then a
		// re-query of the stored designer rows.
		if (this.adapter != null) {
			ProviderRegistry.getDatabase().getItemStore().notifyChanged();
			Cursor wallpaperResponseCursor = ProviderRegistry.getDatabase().getItemStore().queryDesignerCursor();
			this.adapter.reload(wallpaperResponseCursor);
		}
	}
}
