// Stand-in for the missing part of the ad SDK: the wall's search panel. The stand-in only tracks
// whether the panel is shown; a search finds nothing.
package com.taobao.newxp.view.handler.umwall;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.newxp.controller.ExchangeDataService;

public class SearchController {

	private boolean showing;

	public SearchController(FragmentActivity activity) {
	}

	public void setSearchTextView(TextView searchText) {
	}

	public void setDeleteView(View deleteView) {
	}

	public void show(ViewGroup container, String keyword) {
		showing = true;
	}

	public void dismiss() {
		showing = false;
	}

	public boolean isShowing() {
		return showing;
	}

	public void search(String keyword, FragmentManager fragmentManager, ExchangeDataService service) {
	}
}
