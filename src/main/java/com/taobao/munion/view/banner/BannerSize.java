/*
 * Banner sizes whose toString is "WIDTHxHEIGHT" in dips, parsed by MunionBannerView.
 */
package com.taobao.munion.view.banner;

/**
 * banner广告的不同尺寸.
 */
public enum BannerSize {

	BANNER {
		@Override
		public final String toString() {
			return "320x50";
		}
	};

}
