// Stand-in for the missing part of the ad SDK: the feed's style choice and image fetcher. The style
// table of the exchange service is not in this build, so no style is chosen.
package com.taobao.newxp.view.feed;

import com.taobao.newxp.imagecache.utils.ImageFetcher;

final class FeedViewFactory {

	private static final ImageFetcher imageFetcher = new ImageFetcher();

	private FeedViewFactory() {
	}

	static Feed.STYLE adapterStyle(int templateType, int resourceType) {
		return null;
	}

	static ImageFetcher getImageFetcher() {
		return imageFetcher;
	}
}
