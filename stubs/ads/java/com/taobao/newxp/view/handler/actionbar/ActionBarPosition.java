// Stand-in for the missing part of the ad SDK: where an action sits on the wall's action bar.
package com.taobao.newxp.view.handler.actionbar;

public enum ActionBarPosition {
	NORMAL
}
