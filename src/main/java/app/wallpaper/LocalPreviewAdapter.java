/*
 * Pages through daily wallpaper entries, taken from a list-backed cursor or from the daily table,
 * and turns each row into daily data whose local wallpaper data is returned.
 */
package app.wallpaper;

import android.content.Context;
import android.database.Cursor;

import com.fenrovel.common.data.simple.local.WallpaperDailyData;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.homepage.list.ListBackedCursor;

public final class LocalPreviewAdapter extends AbstractPreviewAdapter {
	/**
	 * Holds the entry read most recently by toLocalData. Each read overwrites it, including the
	 * temporary reads refreshPreviewPage makes for other positions.
	 */
	private WallpaperDailyData dailyData;

	public LocalPreviewAdapter(Context context, String arg,
			int flipperToWallPaperIndex) {
		super(context, arg, flipperToWallPaperIndex);
	}

	final Cursor queryCursor() {
		return ProviderRegistry.getDatabase().getDailyWallpaperTable().queryDaily();
	}

	final WallpaperLocalData toLocalData(Cursor cursor) {
		if ((cursor instanceof ListBackedCursor)) {
			this.dailyData = ((WallpaperDailyData) ((ListBackedCursor) cursor)
					.currentItem());
		} else {
			this.dailyData = ProviderRegistry.getDatabase().getDailyWallpaperTable()
					.fromCursor(cursor);
		}
		return this.dailyData.getLocalData();
	}
}
