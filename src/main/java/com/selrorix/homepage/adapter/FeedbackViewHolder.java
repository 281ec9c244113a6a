/*
 * Holds one feedback row's content string, two divider views, four action icons, label and count
 * texts, and a selected flag, for its FeedbackAdapter.
 */
package com.selrorix.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class FeedbackViewHolder {

	final FeedbackAdapter adapter;

	String content;
	View topDivider;
	View bottomDivider;

	ImageView likeIcon;
	ImageView shareIcon;
	ImageView downloadIcon;
	ImageView moreIcon;

	TextView labelText;
	TextView countText;

	boolean selected;

	public FeedbackViewHolder(FeedbackAdapter adapter) {
		this.adapter = adapter;
	}
}
