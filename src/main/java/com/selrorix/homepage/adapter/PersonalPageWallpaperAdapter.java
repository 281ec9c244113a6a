/*
 * Waterfall adapter for a user's own wallpapers. Items come from a ListBackedCursor or from the
 * item store. A tap opens the preview at the tapped position, passing the current tag type
 * (initially "product") and the user id.
 */
package com.selrorix.homepage.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.impl.WallpaperClickListener;
import com.selrorix.homepage.list.ListBackedCursor;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class PersonalPageWallpaperAdapter extends AbstractWaterfallAdapter implements WallpaperClickListener {

	private Logger logger = null;

	private String userId;

	private String tagType = "product";

	public PersonalPageWallpaperAdapter(Context context, Cursor c, String userId) {
		super(context, c);
		logger = LoggerFactory.getLogger("PersonalPageWallpaperAdapter");
		this.userId = userId;
		setWallpaperOnclickListener(this);

	}

	public void changeTag(String tagType) {
		this.tagType = tagType;
	}

	@Override
	public WallpaperLocalData cursorToWallpaperLocalData(Cursor cursor) {
		// A list-backed cursor returns its current item directly, skipping the database read.
		if (cursor instanceof ListBackedCursor) {
			return (WallpaperLocalData) ((ListBackedCursor) cursor).currentItem();
		}
		return ProviderRegistry.getDatabase().getItemStore().fromCursor(cursor);
	}

	@Override
	public void onWallpaperClick(View v) {
		Bundle args = new Bundle();
		args.putString("type", tagType);
		// The clicked view's tag must be an Integer position, or this cast fails.
		args.putInt("pos", (Integer) v.getTag());
		args.putString("uid", userId);
		FragmentNavigator.getInstance().goToPreviewFragment(args);

	}
}
