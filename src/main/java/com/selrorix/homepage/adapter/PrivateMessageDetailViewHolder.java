package com.selrorix.homepage.adapter;

import android.widget.TextView;

import com.selrorix.homepage.view.PhotoThumbView;

/**
 * Holds one message row. Both the sender and receiver avatars are kept on the same holder.
 */
public final class PrivateMessageDetailViewHolder {

	final PrivateMessageDetailAdapter adapter;

	PhotoThumbView senderAvatar;
	PhotoThumbView receiverAvatar;

	TextView nameText;

	TextView contentText;
	TextView timeText;

	public PrivateMessageDetailViewHolder(PrivateMessageDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
