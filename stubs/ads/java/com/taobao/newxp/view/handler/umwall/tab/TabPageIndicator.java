// Stand-in for the missing part of the ad SDK: the wall's tab strip. The stand-in shows no tabs, so
// the text colours and sizes are not used.
package com.taobao.newxp.view.handler.umwall.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class TabPageIndicator extends HorizontalScrollView {

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTabTextDefault(int color) {
	}

	public void setTabTextForce(int color) {
	}

	public void setTabTextSizePair(float focused, float normal) {
	}
}
