/*
 * Shows a long list of app items as horizontally paged grids inside a ScrollLayout, one inflated
 * grid per page. Call setPageAdapter before rebuild, which reads the item count from that adapter.
 * rebuild sizes each page from the view's height, builds a grid and an EditAppAdapter slice per
 * page, and then reapplies the stored click listener. Clicks are reported with the item's index
 * across all pages, not its index within the page.
 */
package com.selrorix.ui.panel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;
import com.selrorix.ui.panel.adapter.EditAppAdapter;
import com.selrorix.ui.panel.adapter.EditAppPerPageAdapter;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class AppList extends ScrollLayout {
    static Logger LOG = LoggerFactory.getLogger(AppList.class);
	/**
	 * Starts at 5 rows of 4 items; rebuild replaces it with the real page size, and the click
	 * mapping reads the current value.
	 */
	int itemsPerPage=20;
	List gridViews = new ArrayList();
	private EditAppPerPageAdapter pageAdapter;
	private List gridAdapters = new ArrayList();
	private OnItemClickListener itemClickListener;

	public AppList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Each page is one child view added in rebuild, so the child count is the page count.
	 */
	public final int getPageCount(){
		return getChildCount();
	}
	
	public final void setItemClickListener(final OnItemClickListener listener){
		this.itemClickListener = listener;
		for (int i = 0; i < gridViews.size(); i++) {
			final int pageIndex = i;
			((GridView) gridViews.get(i)).setOnItemClickListener(new OnItemClickListener() {

				@Override
				public final void onItemClick(AdapterView parent, View view, int position,
						long id) {
                    // Turns the grid-local position into a global index, e.g. page 2, position 3
                    // with 20 per page gives 43.
                    LOG.info("onItemClick position:{}",pageIndex * itemsPerPage + position);
					listener.onItemClick(parent, view, pageIndex * itemsPerPage + position, id);
					view.requestLayout();
				}
			});
		}
	}
	
	public final void setPageAdapter(EditAppPerPageAdapter adapter){
		this.pageAdapter = adapter;
	}
	
	public final void rebuild(){

		gridViews.clear();
		gridAdapters.clear();
		// Drops the old pages so the pages added below start again at index 0, matching gridViews.
		removeAllViews();
		
		// rows of 88dp that fit in the view, four items per row
		int gridHeight = (int) (88 * ProviderRegistry.getContext().getResources().getDisplayMetrics().density + 0.5);
		// Before layout the height is 0, so 5 rows are assumed; e.g. a 480px view with 88px rows
		// gives 5 rows, so 20 items.
		itemsPerPage = (getHeight() == 0 ? 5 : getHeight() / gridHeight) * 4;
		// Ceiling division: 45 items at 20 per page gives 2 full pages plus 1 partial page, so 3.
		int pageCount = pageAdapter.getCount() / itemsPerPage + (pageAdapter.getCount() % itemsPerPage == 0 ? 0 : 1);
		for (int i = 0; i < pageCount; i ++) {
			
			View view = LayoutInflater.from(getContext()).inflate(R.layout.inc_app_grid, null);
			GridView grid = (GridView) view.findViewById(R.id.app_grid);
			EditAppAdapter gridAdapter = new EditAppAdapter(pageAdapter, itemsPerPage, i);
			grid.setAdapter(gridAdapter);
			addView(view);
			gridViews.add(grid);
			gridAdapters.add(gridAdapter);
		}
		// The new grids have no listener yet, so the stored one is attached again with the new
		// page size.
		setItemClickListener(itemClickListener);
		setToScreen();
		resetLayoutFlags();
	}
	
	@Override
	public final void setScreenChangeListener(final ScreenChangeListener listener){
		super.setScreenChangeListener(new ScreenChangeListener() {
			
			@Override
			public final void onScreenChanged() {
				listener.onScreenChanged();

				int screen = getCurrentScreen();
				for (int i = 0; i < gridViews.size(); i++) {
					if (i < screen - 1 && i > screen + 1) {
						((GridView) gridViews.get(i)).removeAllViews();
					}
				}
			}
		});
	}
}
