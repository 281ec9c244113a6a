/*
 * Caches one discover-designer row's views for its DiscoverDesignerCursorAdapter: background and
 * portrait thumbnails, a mail button, the name, follows, declaration, works and fans texts, and a
 * follow toggle.
 */
package com.selrorix.homepage.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrorix.homepage.view.ChangeAttentionView;
import com.selrorix.homepage.view.PhotoThumbView;
import com.selrorix.view.ThumbView;

public final class DiscoverDesignerViewHolder {

	final DiscoverDesignerCursorAdapter adapter;

	LinearLayout mailButton;

	ThumbView background;
	PhotoThumbView portrait;

	TextView nameText;
	TextView followsText;
	TextView declarationText;
	TextView worksText;
	TextView fansText;

	ChangeAttentionView followButton;

	public DiscoverDesignerViewHolder(final DiscoverDesignerCursorAdapter adapter) {
		this.adapter = adapter;
	}
}
