/*
 * Holds one app row's data, meaning its icon, display name and package name, rather than its
 * views.
 */
package com.selrorix.homepage.adapter;

import android.graphics.drawable.Drawable;

public final class RemoveAppViewHolder {

	final RemoveAppListAdapter adapter;

	Drawable icon;

	String name;

	String packageName;

	public RemoveAppViewHolder(RemoveAppListAdapter adapter) {
		this.adapter = adapter;
	}
}
