/*
 * Waterfall adapter for a designer's wallpapers, with each row decoded straight from the item
 * store. The constructor sets the adapter on the DesignerWallpaperProtocolDelegate singleton, and
 * release() sets it to null before the base release runs. onTouch never consumes touch events.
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

public class HomeDesignerWaterfallAdapter extends AbstractWaterfallAdapter implements View.OnTouchListener {

    private Logger logger = LoggerFactory.getLogger(HomeDesignerWaterfallAdapter.class);

    public HomeDesignerWaterfallAdapter(Context context, Cursor cursor, WallpaperClickListener wallpaperClickListener){
        super(context,cursor);
        this.mCursor = cursor;
        this.mContext = context;
        this.setWallpaperOnclickListener(wallpaperClickListener);
        // Registers with the designer delegate; release() clears it again.
        DesignerWallpaperProtocolDelegate.getInstance().setAdapter(this);
    }

    /**
     * Each row is decoded directly by the item store, with no joins.
     */
    @Override
    public WallpaperLocalData cursorToWallpaperLocalData(Cursor cursor) {
        return ProviderRegistry.getDatabase().getItemStore().fromCursor(cursor);
    }

    /**
     * Returns false, so touches go on to the views' normal handling.
     */
    @Override public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
    
    @Override
    public void release() {
    	DesignerWallpaperProtocolDelegate.getInstance().setAdapter(null);
        super.release();
    }

}
