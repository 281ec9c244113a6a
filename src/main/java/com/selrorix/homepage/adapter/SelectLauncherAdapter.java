/*
 * Turns four parallel arrays into rows of app icon and label, one row per index. getCount uses the
 * length of icons, so labels, packageNames and actions must be at least that long or getView
 * throws. getItem returns the label. Each row's holder also keeps the package name and action in
 * its title and subtitle fields for code that reads the tag.
 */
package com.selrorix.homepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorix.R;

public class SelectLauncherAdapter extends BaseAdapter {
	private Drawable[] icons;
	private String[] labels;
	private String[] packageNames;
	private String[] actions;
	private LayoutInflater inflater;

	public SelectLauncherAdapter(Context context, Drawable[] icons, String[] labels, String[] packageNames,
			String[] actions) {
		this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
		this.icons = icons;
		this.labels = labels;
		this.packageNames = packageNames;
		this.actions = actions;
	}

	@Override
	public int getCount() {
		return this.icons.length;
	}

	@Override
	public Object getItem(int position) {
		return this.labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectLauncherViewHolder holder;
		// Assumes any recycled view came from this adapter and carries a SelectLauncherViewHolder
		// tag.
		if (convertView != null) {
			holder = (SelectLauncherViewHolder) convertView.getTag();
		} else {
			convertView = this.inflater.inflate(R.layout.layout_custom_dialog_item, null);
			holder = new SelectLauncherViewHolder(this);
			holder.imageView = ((ImageView) convertView.findViewById(R.id.list_item_appicon));
			holder.textView = ((TextView) convertView.findViewById(R.id.list_item_applabel));
			convertView.setTag(holder);
		}
		// All four arrays are read at the same index for this row.
		holder.imageView.setImageDrawable(this.icons[position]);
		holder.textView.setText(this.labels[position]);
		holder.title = this.packageNames[position];
		holder.subtitle = this.actions[position];
		return convertView;
	}
}
