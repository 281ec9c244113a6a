/*
 * Waterfall adapter for daily wallpapers. Each row is decoded as a daily wallpaper record and
 * converted to its local data. The constructor registers the adapter with the
 * DailyProtocolDelegate singleton, and release() calls clearAdapter before the base release.
 * onTouch never consumes touch events.
 */
package com.selrorix.homepage.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.homepage.impl.WallpaperClickListener;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class HomepageWaterfallAdapter extends AbstractWaterfallAdapter implements View.OnTouchListener {

    private Logger logger = LoggerFactory.getLogger(HomepageWaterfallAdapter.class);

    public HomepageWaterfallAdapter(Context context,Cursor cursor,WallpaperClickListener wallpaperClickListener){
        super(context,cursor);
        this.mCursor = cursor;
        this.mContext = context;
        this.setWallpaperOnclickListener(wallpaperClickListener);
        // Pairs with the clearAdapter call in release(), so release must be called when this
        // adapter is dropped.
        DailyProtocolDelegate.getInstance().setAdapter(this);
    }

    @Override
    public WallpaperLocalData cursorToWallpaperLocalData(Cursor cursor) {
        // Decoding takes two steps: the daily wallpaper record is read from the row, then its
        // embedded local data is returned.
        return ProviderRegistry.getDatabase().getDailyWallpaperTable().fromCursor(cursor).getLocalData();
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void release() {
        DailyProtocolDelegate.getInstance().clearAdapter();
        super.release();
    }
}
