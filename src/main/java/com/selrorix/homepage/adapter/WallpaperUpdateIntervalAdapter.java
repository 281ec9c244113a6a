/*
 * List adapter that offers four wallpaper refresh intervals, stored as minute strings, and marks
 * the one that matches the saved schedule. The constructor reads the saved schedule once to pick
 * selectedPosition. getView inflates a fresh row on every call, showing hours for the first three
 * entries and a daily label for the last.
 */
package com.selrorix.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrovel.component.perference.RefreshWallpaperSchedulePreferences;
import com.selrorix.R;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.StringUtils;

public class WallpaperUpdateIntervalAdapter extends BaseAdapter {

	private Context context;
	private List intervalValues;
	private int selectedPosition;

	public WallpaperUpdateIntervalAdapter(Context context) {
		this.context = context;
		intervalValues = new ArrayList();
		intervalValues.add("60");
		intervalValues.add("360");
		intervalValues.add("720");
		intervalValues.add("1440");

		// If the saved schedule matches none of the four values, selectedPosition stays 0 and the
		// first row is checked.
		for (int i = 0; i < intervalValues.size(); i++) {
			if (((String) intervalValues.get(i)).equals(RefreshWallpaperSchedulePreferences.getInstance().getRefreshSchedule())) {
				selectedPosition = i;
			}
		}
		// A saved "0" is rewritten to "360" and its row, index 1, is selected, so building this
		// adapter can change the stored preference.
		if ("0".equals(RefreshWallpaperSchedulePreferences.getInstance().getRefreshSchedule())) {
			selectedPosition = 1;
			RefreshWallpaperSchedulePreferences.getInstance().setRefreshSchedule("360");
		}

	}

	@Override
	public int getCount() {
		return intervalValues.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the interval string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// convertView is ignored, so each call inflates a new row with no parent.
		View mContentView = inflater.inflate(R.layout.inc_wallpaper_update_interval_list_item, null);
		TextView intervalText = (TextView) mContentView.findViewById(R.id.wallpaper_update_interval_time_show);

		if (position < 3) {
			String interval = (String) intervalValues.get(position);
			int itemTime = StringUtils.parseIntOr(interval, 0);
			String intervalTimeShow = context.getResources().getString(R.string.hours);
			// Minutes become whole hours, so "360" shows as 6 followed by the hours label; a value
			// that fails to parse shows 0.
			itemTime = itemTime / 60;
			intervalText.setText(itemTime + intervalTimeShow);
		} else if (position == 3) {
			intervalText.setText(context.getResources().getString(R.string.daily_update));
		}

		if (position == selectedPosition) {
			mContentView.findViewById(R.id.wallpaper_update_interval_selected_image).setVisibility(View.VISIBLE);

		} else {
			mContentView.findViewById(R.id.wallpaper_update_interval_selected_image).setVisibility(View.GONE);
		}
		return mContentView;
	}

}
