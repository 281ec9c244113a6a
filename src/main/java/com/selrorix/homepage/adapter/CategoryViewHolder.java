/*
 * Caches the single category item view of one row for the CategoryListAdapter that owns it.
 */
package com.selrorix.homepage.adapter;

import com.selrorix.homepage.view.CategoryItemView;

public final class CategoryViewHolder {

	final CategoryListAdapter categoryAdapter;

	CategoryItemView itemView;

	public CategoryViewHolder(CategoryListAdapter categoryAdapter) {
		this.categoryAdapter = categoryAdapter;
	}
}
