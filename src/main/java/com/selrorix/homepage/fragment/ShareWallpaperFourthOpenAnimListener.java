/*
 * Opening-chain step that starts no further animation. When its animation ends,
 * shareToWeixinFriendsImage is made visible (0 is View.VISIBLE).
 */
package com.selrorix.homepage.fragment;

import android.view.animation.Animation;

final class ShareWallpaperFourthOpenAnimListener implements Animation.AnimationListener {
	final ShareSelrorixWallpaperFragment fragment;

	ShareWallpaperFourthOpenAnimListener(ShareSelrorixWallpaperFragment shareSelrorixWallpaperFragment) {
		this.fragment = shareSelrorixWallpaperFragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.fragment.shareToWeixinFriendsImage.setVisibility(0);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
