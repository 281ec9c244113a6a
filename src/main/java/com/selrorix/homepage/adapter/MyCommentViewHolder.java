/*
 * Caches one own-comment row's views for its MyCommentAdapter: the user image, a wallpaper
 * thumbnail, and the name, comment and publish time texts.
 */
package com.selrorix.homepage.adapter;

import android.widget.TextView;

import com.selrorix.homepage.view.PhotoThumbView;
import com.selrorix.view.ThumbView;

public final class MyCommentViewHolder {

	final MyCommentAdapter adapter;

	PhotoThumbView userImage;
	ThumbView wallpaper;

	TextView userName;
	TextView commentContent;
	TextView publishTime;

	public MyCommentViewHolder(MyCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
