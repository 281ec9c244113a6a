// Stand-in for the missing part of the ad SDK: fetches remote images into ImageViews. This build
// fetches no ad images, so the views are left as they are. It is an ImageLoader because the wall
// hands its ImageLoader to holders that use it as an ImageFetcher.
package com.taobao.newxp.imagecache.utils;

import android.widget.ImageView;

import com.taobao.newxp.Promoter;
import com.taobao.newxp.controller.ExchangeDataService;

public class ImageFetcher extends ImageLoader {

	public void loadImage(String url, ImageView view) {
	}

	public void loadIconImage(String url, ImageView view) {
	}

	public void loadImage(String url, ImageView view, int width, int height, ExchangeDataService service,
			Promoter promoter, boolean icon) {
	}

	public void loadImage(String url, ImageView view, Object imageParams) {
	}
}
