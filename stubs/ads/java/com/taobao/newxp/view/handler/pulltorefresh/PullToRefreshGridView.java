// Stand-in for the missing part of the ad SDK: the wall's grid. The stand-in is a plain GridView,
// without pull to refresh.
package com.taobao.newxp.view.handler.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends GridView {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
