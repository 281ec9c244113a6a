// Stand-in for the missing part of the ad SDK: the image loader a wall adapter sizes. This build
// fetches no ad images.
package com.taobao.newxp.imagecache.utils;

public class ImageLoader {

	private int imageSize;

	public void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}
}
