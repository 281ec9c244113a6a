/*
 * Caches one followed-designer row's layout, two thumbnails, five texts and attention toggle,
 * together with the UserAccountData bound to that row, so its FollowDesignerAdapter can reach both
 * from the row.
 */
package com.selrorix.homepage.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.UserAccountData;
import com.selrorix.homepage.view.ChangeAttentionView;
import com.selrorix.homepage.view.PhotoThumbView;
import com.selrorix.view.ThumbView;

public final class FollowDesignerViewHolder {

	final FollowDesignerAdapter adapter;

	LinearLayout layout;

	ThumbView thumbView;
	PhotoThumbView avatarView;

	TextView nameText;
	TextView dateText;
	TextView descriptionText;
	TextView statusText;
	TextView countText;

	ChangeAttentionView attentionView;

	UserAccountData localData;

	public FollowDesignerViewHolder(final FollowDesignerAdapter adapter) {
		this.adapter = adapter;
	}
}
