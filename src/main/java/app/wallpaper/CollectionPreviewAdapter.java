/*
 * Pages through the item store's liked items, reading each row straight into wallpaper data;
 * destroy also calls closeCursor so the cursor field is nulled after the base cleanup.
 */
package app.wallpaper;

import android.content.Context;
import android.database.Cursor;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.ProviderRegistry;

public final class CollectionPreviewAdapter extends AbstractPreviewAdapter {
	public CollectionPreviewAdapter(Context context, String arg, int pos) {
		super(context, arg, pos);
	}

	final Cursor queryCursor() {
		return ProviderRegistry.getDatabase().getItemStore().queryLikedCursor();
	}

	final WallpaperLocalData toLocalData(Cursor cursor) {
		return ProviderRegistry.getDatabase().getItemStore().fromCursor(cursor);
	}

	public final void destroy() {
		super.destroy();
		this.closeCursor();
	}
}
