// Stand-in for the missing part of the ad SDK: the ViewPager base of the feed pager.
package com.taobao.newxp.view.feed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ItemClickViewPager extends ViewPager {

	public ItemClickViewPager(Context context) {
		super(context);
	}

	public ItemClickViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
