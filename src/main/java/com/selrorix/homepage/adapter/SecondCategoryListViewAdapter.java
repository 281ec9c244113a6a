/*
 * Binds tag rows from a cursor, each showing the horizontal thumbnail of the WallpaperTag read at
 * the cursor's position. bindView keeps a CategoryDataHolder in the view's tag. It reloads the
 * thumbnail only when the row is new or the tag differs from the one the row last showed.
 */
package com.selrorix.homepage.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrovel.common.data.simple.local.WallpaperTag;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;
import com.selrorix.homepage.view.CategoryItemView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class SecondCategoryListViewAdapter extends CursorAdapter {
	private Logger logger = LoggerFactory.getLogger(getClass());

	public SecondCategoryListViewAdapter(Context context, Cursor cursor) {
		super(context, cursor);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		WallpaperTag wallpaperTag = ProviderRegistry.getDatabase().getTagStore().fromCursor(cursor);
		logger.debug("[bindView][pos:{}][tagName:{}]", Integer.valueOf(cursor.getPosition()), wallpaperTag.getName());

		CategoryDataHolder holder = (CategoryDataHolder) view.getTag();
		// On the first bind of a fresh view, the image view is looked up once and its type is set
		// to 1 before loading.
		if (holder == null) {
			holder = new CategoryDataHolder();
			holder.itemView = ((CategoryItemView) view.findViewById(R.id.second_category_image_show));
			holder.itemView.setType(1);
			holder.itemView.updateThumbail(wallpaperTag.getThumbnailHorizontal());
		} else if (!wallpaperTag.equals(holder.localData)) {
			holder.itemView.updateThumbail(wallpaperTag.getThumbnailHorizontal());
		}

		// Recorded on every bind so the next bind compares against this tag.
		holder.localData = wallpaperTag;
		view.setTag(holder);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.inc_second_category_item, null);
	}
}
