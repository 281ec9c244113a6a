/*
 * Shows wallpapers from a cursor in the waterfall layout, turning each row into WallpaperLocalData
 * through the item store. The adapter is its own click listener: a click opens the preview
 * fragment with this list's type and the clicked position.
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

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class WallpaperListAdapater extends AbstractWaterfallAdapter implements WallpaperClickListener {
	private String type;
	private Logger logger = null;

	public WallpaperListAdapater(Context context, Cursor cursor, String type) {
		super(context, cursor);
		this.type = type;
		setWallpaperOnclickListener(this);
		this.logger = LoggerFactory.getLogger("WallpaperListAdapater");

		// Tells the UI state holder which wallpaper type this list shows as soon as the adapter is
		// built.
		ProviderRegistry.getUI().getStateHolder().updateWallpaper(type);
	}

	@Override
	public WallpaperLocalData cursorToWallpaperLocalData(Cursor cursor) {
		return ProviderRegistry.getDatabase().getItemStore().fromCursor(cursor);
	}

	@Override
	public void onWallpaperClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putString("type", this.type);
		// The clicked view's tag must be an Integer position; a null tag or any other type throws.
		bundle.putInt("pos", ((Integer) view.getTag()).intValue());
		FragmentNavigator.getInstance().goToPreviewFragment(bundle);
	}
}
