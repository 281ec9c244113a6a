/*
 * Action state for the like, share and download icons of one bound wallpaper, as returned by
 * DetailAdapter.getIconsActionProxy. Counts are read and set per IconType, alongside pending and
 * total counts, an active check per type, an action listener, and reset and release calls.
 */
package com.selrorix.homepage.detail;

import app.wallpaper.ShareItem;

import com.selrorix.homepage.impl.HomepageActionHandler;

public abstract interface IIconsActionProxy {

	public abstract void bindWallpaperData(ShareItem wallpaperData);

	public abstract int getCount(IIconsActionProxy.IconType type);

	public abstract int getPendingCount();

	public abstract int getTotalCount();

	public abstract ShareItem getWallpaperData();

	public abstract boolean isActive(IIconsActionProxy.IconType type);

	public abstract void release();

	public abstract void reset();

	public abstract void setCount(IIconsActionProxy.IconType type, int count);

	public abstract void setListener(HomepageActionHandler actionHandler);

    public enum IconType {
    	like, share, download;
    }
}
