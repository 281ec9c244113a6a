/*
 * Holds one launcher choice's icon and text views, plus its title and subtitle strings, which the
 * two getters expose.
 */
package com.selrorix.homepage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SelectLauncherViewHolder {

	final SelectLauncherAdapter adapter;

	/**
	 * 图标
	 */
	ImageView imageView;

	TextView textView;

	String title;

	String subtitle;

	public SelectLauncherViewHolder(SelectLauncherAdapter adapter) {
		this.adapter = adapter;
	}

	public final String getTitle() {
		return title;
	}

	public final String getSubtitle() {
		return subtitle;
	}
}
