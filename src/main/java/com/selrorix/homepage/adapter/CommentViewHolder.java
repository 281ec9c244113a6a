/*
 * Caches one comment row's views for the CommentListAdapter given at construction: a thumbnail,
 * the content layout, name, time and reply texts, and a badge image.
 */
package com.selrorix.homepage.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrorix.homepage.view.PhotoThumbView;

public final class CommentViewHolder {

	final CommentListAdapter commentAdapter;

	PhotoThumbView thumbView;
	RelativeLayout contentLayout;
	TextView nameText;
	TextView timeText;
	TextView replyText;
	ImageView badgeImage;

	public CommentViewHolder(CommentListAdapter commentAdapter) {
		this.commentAdapter = commentAdapter;
	}
}
