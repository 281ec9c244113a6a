// Stand-in for the missing part of the ad SDK: the Back action of the wall's action bar.
package com.taobao.newxp.view.handler.actionbar;

import android.content.Context;

public class BackAction implements ActionBarAction {

	public BackAction(Context context) {
	}
}
