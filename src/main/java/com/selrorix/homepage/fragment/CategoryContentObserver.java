/*
 * Reacts to a change in the category fragment's package cursor by replacing that cursor with a
 * fresh query and then refreshing the category list on the UI thread.
 */
package com.selrorix.homepage.fragment;

import android.database.ContentObserver;
import android.os.Handler;

import com.fenrovel.common.phone.util.ThreadHelper;

import app.wallpaper.PackageScheduler;

public final class CategoryContentObserver extends ContentObserver {
	final CategoryFragment fragment;

	public CategoryContentObserver(CategoryFragment categoryFragment, Handler handler) {
        super(handler);
		this.fragment = categoryFragment;
	}

	@Override
	public final void onChange(boolean selfChange) {
		CategoryFragment.logger.debug("cursor changed");
		// A change posted before onDestroyView released the cursor is dropped.
		if (this.fragment.cursor == null) {
			return;
		}
		// The observer is detached before the old cursor closes and attached to the new one, so
		// later changes still reach this same observer.
		this.fragment.cursor.unregisterContentObserver(this.fragment.observer);
		this.fragment.cursor.close();
		CategoryFragment categoryFragment = this.fragment;
		PackageScheduler.getInstance();
		categoryFragment.cursor = PackageScheduler.queryPackages();
		this.fragment.cursor.registerContentObserver(this.fragment.observer);
		super.onChange(selfChange);
		// Adapter work is posted to the UI thread because onChange runs on the Handler's thread,
		// which need not be the UI thread.
		ThreadHelper.getInstance().runOnUiThread(new CategoryRefreshRunnable(this));
	}
}
