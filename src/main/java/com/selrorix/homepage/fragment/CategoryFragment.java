/*
 * Builds the category menu page: onCreateView gets a cursor of tags from PackageScheduler, folds
 * its rows into pairs for CategoryListAdapter, and registers a CategoryContentObserver on the
 * cursor. onDestroyView unregisters that observer and closes the cursor. The static openCategory
 * handles a tapped tag. It either just hides menu 0 when the current page already shows that tag,
 * or navigates to a wallpaper list or a second-level category page. After navigating it logs an
 * enter_wallpaper_tag stat with the tag id.
 */
package com.selrorix.homepage.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.PackageScheduler;

import com.fenrovel.common.data.simple.local.WallpaperTag;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.adapter.CategoryListAdapter;
import com.selrorix.homepage.view.Titlebar;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends SelrorixFragment {
	static Logger logger = LoggerFactory.getLogger(CategoryFragment.class);

	private ListView listView;
	Cursor cursor;
	CategoryContentObserver observer;
	CategoryListAdapter adapter;
	private List items;

	public static void logOpen() {
		logger.debug("category onopen");
	}

	/**
	 * Reads the current page from FragmentNavigator to avoid reopening the same tag; either target
	 * page gets a runnable that hides menu 0 if it is showing.
	 */
	public static void openCategory(WallpaperTag cat) {
		SelrorixFragment current = FragmentNavigator.getInstance()
				.getCurrentFragment();

		if (current != null && (current instanceof WallpaperListFragment)) {
			WallpaperListFragment f = (WallpaperListFragment) current;
			String tagType = f.getType();

			// The tapped tag is already on screen, so menu 0 is only hidden and the method returns
			// with no navigation and no stat event.
			if (null != tagType && tagType.equals(cat.getTag())) {
				if (MenuController.getInstance().isMenuShowing(0)) {
					MenuController.getInstance().hideMenu(0);
				}
				return;
			}
		} else if (current != null
				&& (current instanceof SecondLevelCategoryFragment)) {
			SecondLevelCategoryFragment f = (SecondLevelCategoryFragment) current;
			String tagType = f.getCategoryTag();

			if (null != tagType && tagType.equals(cat.getTag())) {
				if (MenuController.getInstance().isMenuShowing(0)) {
					MenuController.getInstance().hideMenu(0);
				}
				return;
			}
		}
		// Any hasChild value other than "1", null included, opens the wallpaper list with "tag"
		// and "title"; "1" opens the second-level page with "tag" and "name".
		if (!"1".equals(cat.getHasChild())) {
			logger.info("gotoWallpaperListFragment");
			Bundle bundle = new Bundle();
			bundle.putString("tag", cat.getTag());
			bundle.putString("title", cat.getName());
			FragmentNavigator.getInstance().gotoWallpaperListFragment(bundle,
					new Runnable() {
						@Override
						public void run() {
							if (MenuController.getInstance().isMenuShowing(0)) {
								MenuController.getInstance().hideMenu(0);
							}
						}
					}, true);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("tag", cat.getTag());
			bundle.putString("name", cat.getName());
			FragmentNavigator.getInstance().goToSecondCategoryFragment(bundle,
					new Runnable() {
						@Override
						public void run() {
							if (MenuController.getInstance().isMenuShowing(0)) {
								MenuController.getInstance().hideMenu(0);
							}
						}
					});
		}

		// Reached after both navigation branches, but not after the same-tag early returns.
		IUaMap creatUaMap = UaTracker.creatUaMap();
		creatUaMap.append("id", cat.getId());
		UaTracker.log(UaEvent.enter_wallpaper_tag, creatUaMap);
	}

	public static void onDestroyCategory() {
		logger.debug("category destory");
	}

	public static void onForbidShow() {
		logger.info("forbidShow");
	}

	public static void onCanShow() {
		logger.info("canShow");
	}

	@Override
	public boolean backUp() {
		return false;
	}

	/**
	 * Folds rows into list pairs: a row whose recommend is "1" stands alone, other rows pair with
	 * the next row whatever its recommend, and an unpaired last row stands alone. Rows
	 * A(recommended), B, C, D give (A,null), (B,C), (D,null).
	 */
	final void loadCategories() {
		cursor.moveToFirst();
		// Clearing first lets a repeated call rebuild the list from the start; items and cursor
		// must both be set before this runs.
		items.clear();
		logger.debug("wallPaper_cursor_category = {}", cursor.getCount());
		while (!cursor.isAfterLast()) {
			WallpaperTag category = ProviderRegistry.getDatabase()
					.getTagStore().fromCursor(cursor);
			logger.debug("wallPaper_cursor_category types = {}",
					category.getRecommend());
			if ("1".equals(category.getRecommend())) { // wallPaper_cursor_category
														// recommend
				items.add(Pair.create(category, null));
			} else if (cursor.moveToNext()) {
				WallpaperTag cat2 = ProviderRegistry.getDatabase()
						.getTagStore().fromCursor(cursor);
				// wallPaper_cursor_category notrecommend
				items.add(Pair.create(category, cat2));
			} else {// wallPaper_cursor_category last
				items.add(Pair.create(category, null));
			}
			cursor.moveToNext();
		}
		logger.debug("wallPaper_cursor_category listsize = {}", items.size());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		long startTime = System.currentTimeMillis();
		View v = inflater.inflate(R.layout.layout_category, container, false);
		Titlebar tb = (Titlebar) v.findViewById(R.id.category_title_bar);
		tb.setLeftTitle(getResources().getString(R.string.category_title));
		tb.setBackgroundColor(getResources().getColor(
				R.color.title_bar_background_colcor));
		// The cursor and the items list are set up here before loadCategories, which reads both.
		cursor = PackageScheduler.getInstance().queryPackages();
		items = new ArrayList();
		loadCategories();
		listView = (ListView) v.findViewById(R.id.lv_category);
		adapter = new CategoryListAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		// The observer gets a Handler made on the main thread, and it stays registered until
		// onDestroyView.
		this.observer = new CategoryContentObserver(this, new Handler());
		(this.cursor).registerContentObserver(this.observer);
		logger.debug("onCreateView_usetime={}",
				System.currentTimeMillis() - startTime);
		setHasOptionsMenu(false);
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The observer is unregistered before the cursor is closed, and both fields are nulled so
		// that a second call does nothing.
		if (cursor != null) {
			if (observer != null) {
				cursor.unregisterContentObserver(observer);
				observer = null;
			}
			cursor.close();
			cursor = null;
		}
	}
}
