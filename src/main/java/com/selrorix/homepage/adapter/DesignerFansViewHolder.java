package com.selrorix.homepage.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrorix.homepage.view.PhotoThumbView;

/**
 * Holds the layout, avatar, name and follow button of one row in DesignerFansAdapter.
 */
public final class DesignerFansViewHolder {

	final DesignerFansAdapter designerFansAdapter;

	RelativeLayout itemLayout;
	PhotoThumbView portrait;
	TextView username;
	View followButton;

	public DesignerFansViewHolder(DesignerFansAdapter designerFansAdapter) {
		this.designerFansAdapter = designerFansAdapter;
	}
}
