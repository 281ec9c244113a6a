/*
 * Pairs one wallpaper tag with the category item view that shows it; getData returns that tag.
 */
package com.selrorix.homepage.adapter;

import com.fenrovel.common.data.simple.local.WallpaperTag;
import com.selrorix.homepage.view.CategoryItemView;

public final class CategoryDataHolder {

	WallpaperTag localData;

	CategoryItemView itemView;

	public final WallpaperTag getData() {
		return localData;
	}
}
