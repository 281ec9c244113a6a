/*
 * Runs on the UI thread after the category cursor is replaced. It reloads the categories first, so
 * the adapter is notified only once the new data is in place.
 */
package com.selrorix.homepage.fragment;

final class CategoryRefreshRunnable implements Runnable {
	final CategoryContentObserver owner;

	CategoryRefreshRunnable(CategoryContentObserver categoryContentObserver) {
		this.owner = categoryContentObserver;
	}

	@Override
	public final void run() {
		this.owner.fragment.loadCategories();
		this.owner.fragment.adapter.notifyDataSetChanged();
	}
}
