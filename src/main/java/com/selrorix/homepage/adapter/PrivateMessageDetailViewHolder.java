package com.selrorix.homepage.adapter;

import android.widget.TextView;

import com.selrorix.homepage.view.PhotoThumbView;

/**
 * Holds one message row. Both the own and the other user's avatars and texts are kept on the same
 * holder.
 */
public final class PrivateMessageDetailViewHolder {

	final PrivateMessageDetailAdapter adapter;

	PhotoThumbView currentUserImage;
	PhotoThumbView remoteUserImage;

	TextView leftContent;

	TextView rightContent;
	TextView timeStamp;

	public PrivateMessageDetailViewHolder(PrivateMessageDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
