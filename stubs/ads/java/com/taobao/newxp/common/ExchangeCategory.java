// Stand-in for the missing part of the ad SDK: the query categories the wall checks for.
package com.taobao.newxp.common;

public enum ExchangeCategory {
	CITY
}
