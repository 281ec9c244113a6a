// Stand-in for the missing part of the ad SDK: the kinds of promoted resource the wall tells apart.
package com.taobao.newxp;

public enum UFPResType {
	TB_ITEM, TUAN
}
