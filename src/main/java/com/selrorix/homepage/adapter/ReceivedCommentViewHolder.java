/*
 * Caches one received-comment row's views for its ReceivedCommentAdapter: avatar and wallpaper
 * thumbnails, three image views, and the name, content and time texts.
 */
package com.selrorix.homepage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.selrorix.homepage.view.PhotoThumbView;
import com.selrorix.view.ThumbView;

public final class ReceivedCommentViewHolder {

	final ReceivedCommentAdapter adapter;

	PhotoThumbView avatarView;
	ThumbView thumbView;

	ImageView imageView;
	ImageView secondImageView;
	ImageView badgeImage;

	TextView nameText;
	TextView contentText;
	TextView timeText;

	public ReceivedCommentViewHolder(ReceivedCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
