// Stand-in for the missing part of the ad SDK: how a wall item shows its image. The image
// parameters are handed on to ImageFetcher unread.
package com.taobao.newxp.common;

public class DisplayConfig {

	public Object imageParams;
}
