/*
 * Package-private holder that caches one conversation row's views: the message-count layout, user
 * image, name and count texts, and a delete-selection image.
 */
package com.selrorix.homepage.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrorix.homepage.view.PhotoThumbView;

final class PrivateMessageViewHolder {

	final PrivateMessageAdapter adapter;

	LinearLayout messageNumLayout;
	PhotoThumbView userImage;

	TextView userName;
	TextView messageNum;

	ImageView deleteSelectImage;

	PrivateMessageViewHolder(PrivateMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
