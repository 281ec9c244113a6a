/*
 * Base for detail-page item handlers that share one wallpaper and one DetailHandler. A handler
 * starts destroyed: setWallpaperData makes it live and destroy sets the flag again. isTimeOut uses
 * that flag together with the wallpaper's current id to tell whether an asynchronous result still
 * belongs to the paper being shown. getDetailHandler falls back to a lazily built handler whose
 * every method only logs a warning with a stack trace, so callers never need a null check.
 */
package com.selrorix.homepage.detail;

import android.view.View;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.ShareItem;

public abstract class BaseDetailItemHandler implements DetailItemHandler {

	Logger logger = null;

	private DetailHandler detailHandler;
	private DetailHandler defaultHandler;

	private ShareItem wallpaperData;
	private boolean destroyed;

	public BaseDetailItemHandler() {
		this.logger = LoggerFactory.getLogger(BaseDetailItemHandler.class);
		// Starts destroyed, so isTimeOut answers true until setWallpaperData is first called.
		this.destroyed = true;
	}

	@Override
	public View getView(int position) {
		// Returns no view unless a subclass overrides it.
		return null;
	}

	/**
	 * Only the flag changes, so getWallpaperData still returns the last data.
	 */
	public void destroy() {
		this.destroyed = true;
	}

	public void setDetailHandler(DetailHandler handler) {
		this.detailHandler = handler;
	}

	public void setWallpaperData(ShareItem wallpaperData) {
		// Any call marks the handler live again, even when it passes the data it already had.
		this.destroyed = false;
		this.wallpaperData = wallpaperData;
	}

	public final boolean isTimeOut(String paperId) {
		boolean isTimeOut;
		// The destroyed flag is checked first, so before setWallpaperData the still-null
		// wallpaperData is never dereferenced. Otherwise, a paper id that the ShareItem no longer
		// treats as current counts as timed out.
		if ((this.destroyed) || (!this.wallpaperData.isCurrentPaper(paperId))) {
			isTimeOut = true;
		} else {
			isTimeOut = false;
		}
		logger.verbose(
				"[isTimeOut] isTimeOut:{} paperId:{} curPaperId:{} isDestory:{}",
				new Object[] { Boolean.valueOf(isTimeOut), paperId,
						(this.wallpaperData == null ? null : this.wallpaperData.getPaperId()),
						Boolean.valueOf(this.destroyed) });
		return isTimeOut;
	}

	public final DetailHandler getDetailHandler() {
		DetailHandler handler;

		// The logging fallback is built on first need and then reused. It is returned only while
		// no handler is set, which includes after setDetailHandler(null).
		if (this.detailHandler == null) {
			if (this.defaultHandler == null) {
				// placeholder that only logs when no handler was set
				this.defaultHandler = new DetailHandler() {
					@Override
					public final void onDataChanged() {
						BaseDetailItemHandler.this.logger.warn(
								"Empty DetailHandler called.", new Exception());
					}

					@Override
					public final void bindHeaderViews(View paramView1,
							View paramView2, View paramView3) {
						BaseDetailItemHandler.this.logger.warn(
								"Empty DetailHandler called.", new Exception());
					}

					@Override
					public final void showMessage(String title, String content) {
						BaseDetailItemHandler.this.logger.warn(
								"Empty DetailHandler called.", new Exception());
					}

					@Override
					public final void updateIconState(String uuid,
							boolean isActive, boolean animate) {
						BaseDetailItemHandler.this.logger.warn(
								"Empty DetailHandler called.", new Exception());
					}

					@Override
					public final void setTopVisible(boolean visible) {
						BaseDetailItemHandler.this.logger.warn(
								"Empty DetailHandler called.", new Exception());
					}

					@Override
					public final boolean isPaperLoaded(String uuid) {
						BaseDetailItemHandler.this.logger.warn(
								"Empty DetailHandler called.", new Exception());
						// The fallback's queries answer false, or null for getPosition, so callers
						// see no loaded or loading state.
						return false;
					}

					@Override
					public final void onPause2() {
						BaseDetailItemHandler.this.logger.warn(
								"Empty DetailHandler called.", new Exception());
					}

					@Override
					public final void bindFooterViews(View paramView1,
							View paramView2, View paramView3) {
						BaseDetailItemHandler.this.logger.warn(
								"Empty DetailHandler called.", new Exception());
					}

					@Override
					public final int[] getPosition() {
						BaseDetailItemHandler.this.logger.warn(
								"Empty DetailHandler called.", new Exception());
						return null;
					}

					@Override
					public final boolean isLoading() {
						BaseDetailItemHandler.this.logger.warn(
								"Empty DetailHandler called.", new Exception());
						return false;
					}

					@Override
					public final void refresh() {
						BaseDetailItemHandler.this.logger.warn(
								"Empty DetailHandler called.", new Exception());
					}
				};
			}
			handler = this.defaultHandler;
		} else {
			handler = this.detailHandler;
		}
		return handler;
	}

	public final ShareItem getWallpaperData() {
		return this.wallpaperData;
	}
}
