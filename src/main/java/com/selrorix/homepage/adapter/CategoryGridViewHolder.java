/*
 * Caches the views of one category grid row, which are two category item views, a container, and
 * title and subtitle texts, for the CategoryListAdapter that created it.
 */
package com.selrorix.homepage.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.selrorix.homepage.view.CategoryItemView;

public final class CategoryGridViewHolder {
	final CategoryListAdapter categoryAdapter;

	CategoryItemView firstItemView;
	CategoryItemView secondItemView;

	FrameLayout container;

	TextView titleText;
	TextView subtitleText;

	public CategoryGridViewHolder(CategoryListAdapter categoryAdapter) {
		this.categoryAdapter = categoryAdapter;
	}
}
