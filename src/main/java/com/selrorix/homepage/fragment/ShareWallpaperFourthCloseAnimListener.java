/*
 * Closing-chain step that starts no further animation. When its animation ends,
 * shareToWeixinFriendsImage is made invisible and the share fragment is popped through the static
 * popFragment, so the page leaves only after the animation has finished.
 */
package com.selrorix.homepage.fragment;

import android.view.animation.Animation;

final class ShareWallpaperFourthCloseAnimListener implements Animation.AnimationListener {
	final ShareSelrorixWallpaperFragment fragment;

	ShareWallpaperFourthCloseAnimListener(ShareSelrorixWallpaperFragment shareSelrorixWallpaperFragment) {
		this.fragment = shareSelrorixWallpaperFragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.fragment.shareToWeixinFriendsImage.setVisibility(4);
		ShareSelrorixWallpaperFragment.popFragment();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
