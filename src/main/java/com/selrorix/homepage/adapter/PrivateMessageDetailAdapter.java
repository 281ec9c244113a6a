/*
 * Shows one chat thread as a list of message records. A record whose hash is "send" is drawn on
 * the right with the local avatar; any other record is drawn on the left with the remote avatar. A
 * day header appears above the first message and above any message whose day differs from the one
 * before it. Timestamps may arrive in seconds or milliseconds and are compared in milliseconds.
 */
package com.selrorix.homepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selrorix.R;
import com.selrorix.homepage.view.PhotoThumbView;

import app.wallpaper.DataRecord;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.WallpaperResource;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PrivateMessageDetailAdapter extends BaseAdapter {

	private static Logger logger = LoggerFactory.getLogger(PrivateMessageDetailAdapter.class);

	/**
	 * Used by reference, and its order matters, because each row's day header depends on the
	 * record just above it.
	 */
	private ArrayList messages = new ArrayList();
	private LayoutInflater inflater;

	public PrivateMessageDetailAdapter(Context context, ArrayList messages) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.messages = messages;
	}

	@SuppressLint("SimpleDateFormat")
	private boolean isTheSameDay(String time1, String time2) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String date1 = formatter.format(new java.sql.Date(Long.parseLong(time1)));
		String date2 = formatter.format(new java.sql.Date(Long.parseLong(time2)));
		return date1.equals(date2);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int index) {
		return messages.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrivateMessageDetailViewHolder holder;
		// A recycled row is reused only when its tag is this holder type. Otherwise a fresh row is
		// inflated and its children are looked up.
		if ((convertView != null && convertView.getTag() instanceof PrivateMessageDetailViewHolder)) {
			holder = (PrivateMessageDetailViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.layout_private_message_detail_item, null);
			holder = new PrivateMessageDetailViewHolder(this);
			holder.currentUserImage = (PhotoThumbView) convertView.findViewById(R.id.current_user_image);
			holder.leftContent = (TextView) convertView.findViewById(R.id.private_message_content_left);
			holder.rightContent = (TextView) convertView.findViewById(R.id.private_message_content_right);
			holder.remoteUserImage = (PhotoThumbView) convertView.findViewById(R.id.remote_user_image);
			holder.timeStamp = (TextView) convertView.findViewById(R.id.time_stamp);
		}
		DataRecord dataRecord = (DataRecord) messages.get(position);
		if (dataRecord != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			boolean isVisible = false;
			// getPath holds the timestamp, getTag the text, getNode the avatar resource, and
			// getHash the direction.
			String currentTime = dataRecord.getPath();
			// a 10-digit timestamp is in seconds; pad it to milliseconds
			if (currentTime.length() == 10) {
				currentTime = currentTime + "000";
			}
			// The first row always gets a header. Every later row compares its day with the
			// previous record's, after the same padding.
			if (position > 0) {
				String preTime = ((DataRecord) messages.get(position - 1)).getPath();
				// For example, "1700000000" becomes "1700000000000", so both sides are compared in
				// milliseconds.
				if (preTime.length() == 10) {
					preTime = preTime + "000";
				}
				isVisible = (preTime != null) && !isTheSameDay(preTime, currentTime);
			} else {
				isVisible = true;
			}
			if (isVisible) {
				// Formatted the same way as isTheSameDay, so the header text matches the day used
				// in the comparison.
				String date = formatter.format(new java.sql.Date(Long.parseLong(currentTime)));
				holder.timeStamp.setVisibility(View.VISIBLE);
				holder.timeStamp.setText(date);
			}
			WallpaperResource wallpaperResource = dataRecord.getNode();
			// "send" selects the right-hand layout. Any other value, including null, selects the
			// left.
			if ("send".equals(dataRecord.getHash())) {
				holder.remoteUserImage.setVisibility(View.GONE);
				holder.leftContent.setVisibility(View.GONE);
				holder.rightContent.setText(dataRecord.getTag());
				if ((wallpaperResource != null) && (wallpaperResource.getPath() != null)) {
					File file = new File(wallpaperResource.getPath());
					// If the avatar file is missing, the default image is set first.
					// updateThumbail is still called with the resource.
					if (!file.exists()) {
						holder.currentUserImage.setDefaultImageResource(R.drawable.user_avatar_default_192);
					}
					holder.currentUserImage.updateThumbail(wallpaperResource);
				} else {
					holder.currentUserImage.setDefaultImageResource(R.drawable.user_avatar_default_192);
				}

			} else {
				// Hides the local avatar and the right-hand text so only the incoming side shows.
				holder.currentUserImage.setVisibility(View.GONE);
				holder.rightContent.setVisibility(View.GONE);
				holder.leftContent.setText(dataRecord.getTag());
				if ((wallpaperResource != null) && (wallpaperResource.getPath() != null)) {
					File file = new File(wallpaperResource.getPath());
					if (!file.exists()) {
						holder.remoteUserImage.setDefaultImageResource(R.drawable.user_avatar_default_192);
					}
					holder.remoteUserImage.updateThumbail(wallpaperResource);
				} else {
					holder.remoteUserImage.setDefaultImageResource(R.drawable.user_avatar_default_192);
				}
			}
		}
		return convertView;
	}
}
