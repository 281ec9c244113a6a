/*
 * Pages through the item store's designer cursor, reading each row straight into wallpaper data.
 * It does not override destroy, so only the base cleanup runs.
 */
package app.wallpaper;

import android.content.Context;
import android.database.Cursor;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.ProviderRegistry;

public final class ListPreviewAdapter extends AbstractPreviewAdapter {
	public ListPreviewAdapter(Context context, String arg,
			int flipperToWallPaperIndex) {
		super(context, arg, flipperToWallPaperIndex);
	}

	final Cursor queryCursor() {
		return ProviderRegistry.getDatabase().getItemStore().queryDesignerCursor();
	}

	final WallpaperLocalData toLocalData(Cursor cursor) {
		return ProviderRegistry.getDatabase().getItemStore()
				.fromCursor(cursor);
	}
}
