// Stand-in for the missing part of the ad SDK: the wall layouts.
package com.taobao.newxp;

public enum WallType {
	GRID, IMGLIST, LIST, WATERFALL
}
