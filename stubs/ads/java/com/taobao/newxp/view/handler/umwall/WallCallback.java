// Stand-in for the missing part of the ad SDK: the wall variants that get their own title and body.
package com.taobao.newxp.view.handler.umwall;

public enum WallCallback {
	ELECTRICITY_WALL
}
