package com.selrorix.homepage.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrorix.homepage.view.PhotoThumbView;

/**
 * Package-private, unlike most holders here, so only code in this package can create it.
 */
final class PrivateMessageViewHolder {

	final PrivateMessageAdapter adapter;

	LinearLayout layout;
	PhotoThumbView avatarView;

	TextView nameText;
	TextView contentText;

	ImageView imageView;

	PrivateMessageViewHolder(PrivateMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
