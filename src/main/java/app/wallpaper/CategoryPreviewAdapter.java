/*
 * Pages through the items stored for the user id passed as source, reading each row straight into
 * wallpaper data; destroy also calls closeCursor so the cursor field is nulled.
 */
package app.wallpaper;

import android.content.Context;
import android.database.Cursor;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.ProviderRegistry;

public final class CategoryPreviewAdapter extends AbstractPreviewAdapter {
	public CategoryPreviewAdapter(Context context, String source, int pos) {
		super(context, source, pos);
	}

	/**
	 * The base constructor sets source before it calls this, so getSource is ready here.
	 */
	final Cursor queryCursor() {
		return ProviderRegistry.getDatabase().getItemStore().queryByUserId(this.getSource());
	}

	final WallpaperLocalData toLocalData(Cursor cursor) {
		return ProviderRegistry.getDatabase().getItemStore().fromCursor(cursor);
	}

	public final void destroy() {
		super.destroy();
		this.closeCursor();
	}
}
