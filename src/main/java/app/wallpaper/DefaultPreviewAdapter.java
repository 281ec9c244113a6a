package app.wallpaper;

import android.content.Context;
import android.database.Cursor;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Pages over a wallpaper list opened by its tag, the type it is given; the rows are the ones that
 * list shows.
 */
public final class DefaultPreviewAdapter extends AbstractPreviewAdapter {
	public DefaultPreviewAdapter(Context context, String tag, int flipperToWallPaperIndex) {
		super(context, tag, flipperToWallPaperIndex);
	}

	final Cursor queryCursor() {
		return ProviderRegistry.getDatabase().getItemStore().searchCursor(getSource());
	}

	final WallpaperLocalData toLocalData(Cursor cursor) {
		return ProviderRegistry.getDatabase().getItemStore().fromCursor(cursor);
	}
}
