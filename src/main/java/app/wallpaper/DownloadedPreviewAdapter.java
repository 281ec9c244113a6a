/*
 * Pages through a cursor from the download task store and looks up each row's column-0 id in the
 * item store; destroy also calls closeCursor so the cursor field is nulled.
 */
package app.wallpaper;

import android.content.Context;
import android.database.Cursor;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.ProviderRegistry;

public final class DownloadedPreviewAdapter extends AbstractPreviewAdapter {

	public DownloadedPreviewAdapter(Context context, String source, int pos) {
		super(context, source, pos);
	}

	final Cursor queryCursor() {
		return ProviderRegistry.getDatabase().getDownloadTaskStore()
				.getTypedCursor(false);
	}

	final WallpaperLocalData toLocalData(Cursor cursor) {
		return ProviderRegistry
				.getDatabase().getItemStore()
				.findById(cursor.getString(0));
	}

	public final void destroy() {
		super.destroy();
		this.closeCursor();
	}
}
