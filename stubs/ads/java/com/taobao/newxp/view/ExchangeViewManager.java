// Stand-in for the missing part of the ad SDK: puts an exchange view of the given type into a
// layout. This build serves no ads, so nothing is added and the layout keeps what it has.
package com.taobao.newxp.view;

import android.content.Context;
import android.view.ViewGroup;

import com.taobao.newxp.controller.ExchangeDataService;

public class ExchangeViewManager {

	public ExchangeViewManager(Context context, ExchangeDataService dataService) {
	}

	public void addView(int type, ViewGroup parent, Object... args) {
	}
}
