/*
 * Step in the share panel's opening chain. When its animation ends, shareToWeiboImage is made
 * visible (0 is View.VISIBLE). shareToQqImage then starts the open animation, whose end goes to
 * the fragment's weiboAnimationListener.
 */
package com.selrorix.homepage.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selrorix.R;

final class ShareWallpaperSecondOpenAnimListener implements Animation.AnimationListener {
	final ShareSelrorixWallpaperFragment fragment;

	ShareWallpaperSecondOpenAnimListener(ShareSelrorixWallpaperFragment shareSelrorixWallpaperFragment) {
		this.fragment = shareSelrorixWallpaperFragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.fragment.shareToWeiboImage.setVisibility(0);
		Animation qqAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.share_wallpaper_image_open_animation);
		qqAnimation.setAnimationListener(this.fragment.weiboAnimationListener);
		this.fragment.shareToQqImage.startAnimation(qqAnimation);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
