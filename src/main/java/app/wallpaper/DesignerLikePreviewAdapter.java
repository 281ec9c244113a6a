/*
 * Previews a cursor supplied by the caller, either list-backed or a database cursor whose column 0
 * holds the item id, and resolves each row's id to stored wallpaper data.
 */
package app.wallpaper;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.homepage.list.ListBackedCursor;

public final class DesignerLikePreviewAdapter extends AbstractPreviewAdapter {

	public DesignerLikePreviewAdapter(Context paramContext, String source,
			int paramInt, Cursor cursor) {
		super(paramContext, source, paramInt, cursor);
	}

	/**
	 * Returns the current cursor, so the adapter depends on the cursor given to its constructor.
	 */
	final Cursor queryCursor() {
		return getCursor();
	}

	final WallpaperLocalData toLocalData(Cursor cursor) {
		String paperId = null;
		// A list-backed cursor yields the item object itself, and its id is used instead of column
		// 0.
		if ((cursor instanceof ListBackedCursor)) {
			paperId = ((WallpaperLocalData) ((ListBackedCursor) cursor)
					.currentItem()).getId();
		} else {
			paperId = cursor.getString(0);
		}
		Log.i("", "DesignerLikePreviewAdapter cursor:" + cursor.getString(0)
				+ " cursor1:" + cursor.getString(1) + " paperId:" + paperId);
		return ProviderRegistry.getDatabase().getItemStore().findById(paperId);
	}
}
