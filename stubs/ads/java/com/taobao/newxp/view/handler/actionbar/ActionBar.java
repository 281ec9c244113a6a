// Stand-in for the missing part of the ad SDK: the wall's action bar. The wall is not rebuilt in
// this build, so the bar shows no title or actions.
package com.taobao.newxp.view.handler.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ActionBar extends LinearLayout {

	public ActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLeftAction(ActionBarAction action) {
	}

	public void setTitle(String title) {
	}

	public void addAction(ActionBarAction action, ActionBarPosition position) {
	}
}
