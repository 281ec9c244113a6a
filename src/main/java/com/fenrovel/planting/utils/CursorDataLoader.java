/*
 * Loads a Cursor from a CursorProvider on a background thread and manages its lifetime within the
 * loader framework. The loader keeps the last delivered cursor and redelivers it when started
 * again. It closes any cursor it replaces, as well as cursors arriving after reset or
 * cancellation. It also registers a content observer on each loaded cursor so that data changes
 * trigger a fresh load.
 */
package com.fenrovel.planting.utils;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader.ForceLoadContentObserver;

public final class CursorDataLoader extends AsyncTaskLoader<Cursor> {
	private final ForceLoadContentObserver contentObserver;
	private Cursor cursor;
	private CursorProvider cursorProvider;
	
	public CursorDataLoader(Context context, CursorProvider cursorProvider) {
		super(context);
		if(cursorProvider == null){
			throw new IllegalArgumentException("iloadCursor can't be null!");
		}
		this.contentObserver = new ForceLoadContentObserver();
		this.cursorProvider = cursorProvider;
	}
	
	/**
	 * Stores the new cursor and delivers it only while started. The previous cursor is closed
	 * afterwards unless it is the same object, so the receiver has the new cursor before the old
	 * one goes away. After reset the incoming cursor is closed and nothing is kept.
	 */
	private void swapCursor(Cursor newCursor) {
		if (this.isReset()) {
			if (newCursor != null) {
				newCursor.close();
			}
		} else {
			Cursor oldCursor = this.cursor;
			this.cursor = newCursor;
			if (this.isStarted()) {
				super.deliverResult(newCursor);
			}
			if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed()) {
				oldCursor.close();
			}
		}
	}

	@Override
	public final void deliverResult(Cursor data) {
		this.swapCursor(data);
	}

	@Override
	public final Cursor loadInBackground() {
		Cursor cursor = cursorProvider.loadCursor();
		if (cursor != null) {
			// Calling getCount makes the cursor run its query here on the background thread rather
			// than on first use by the receiver.
			cursor.getCount();
			cursor.registerContentObserver(this.contentObserver);
		}
		return cursor;
	}

	@Override
	public final void onCanceled(Cursor data) {
		if (data != null && !data.isClosed()) {
			data.close();
		}
	}

	@Override
	protected final void onReset() {
		super.onReset();
		this.cancelLoad();
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		this.cursor = null;
	}

	@Override
	protected final void onStartLoading() {
		if (this.cursor != null) {
			this.swapCursor(this.cursor);
		}
		// A fresh load runs when content changed while the loader was stopped, or when nothing is
		// cached yet.
		if (this.takeContentChanged() || this.cursor == null) {
			this.forceLoad();
		}
	}

	@Override
	protected final void onStopLoading() {
		this.cancelLoad();
	}
}
