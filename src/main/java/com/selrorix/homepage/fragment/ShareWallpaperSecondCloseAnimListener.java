/*
 * Step in the share panel's closing chain. When its animation ends, shareToWeiboImage is made
 * invisible (4 is View.INVISIBLE). shareToQqImage then starts the close animation, with the
 * fragment's containerAnimationListener receiving its end.
 */
package com.selrorix.homepage.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selrorix.R;

final class ShareWallpaperSecondCloseAnimListener implements Animation.AnimationListener {
	final ShareSelrorixWallpaperFragment fragment;

	ShareWallpaperSecondCloseAnimListener(ShareSelrorixWallpaperFragment shareSelrorixWallpaperFragment) {
		this.fragment = shareSelrorixWallpaperFragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.fragment.shareToWeiboImage.setVisibility(4);
		Animation qqAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.share_wallpaper_image_close_animation);
		qqAnimation.setAnimationListener(this.fragment.containerAnimationListener);
		this.fragment.shareToQqImage.startAnimation(qqAnimation);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
