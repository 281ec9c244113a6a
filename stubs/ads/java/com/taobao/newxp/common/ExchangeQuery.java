// Stand-in for the missing part of the ad SDK: a wall query. The stand-in keeps only the wall and
// resource types, which pick the item holder, and has no category filter.
package com.taobao.newxp.common;

import com.taobao.newxp.UFPResType;
import com.taobao.newxp.WallType;

public class ExchangeQuery {

	public WallType wallType;
	public UFPResType resType;

	public ExchangeQuery(String keyword, String title, String category, UFPResType resType, WallType wallType) {
		this.resType = resType;
		this.wallType = wallType;
	}

	public boolean hasCategory(ExchangeCategory category) {
		return false;
	}
}
