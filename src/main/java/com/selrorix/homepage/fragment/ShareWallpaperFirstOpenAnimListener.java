/*
 * Step in the share panel's opening chain. When the animation this listener is attached to ends,
 * shareToWeixinImage is made visible (0 is View.VISIBLE). shareToWeiboImage then starts the open
 * animation, whose end goes to the fragment's weixinAnimationListener, so the images appear one
 * after another.
 */
package com.selrorix.homepage.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selrorix.R;

final class ShareWallpaperFirstOpenAnimListener implements Animation.AnimationListener {
	final ShareSelrorixWallpaperFragment fragment;

	ShareWallpaperFirstOpenAnimListener(ShareSelrorixWallpaperFragment shareSelrorixWallpaperFragment) {
		this.fragment = shareSelrorixWallpaperFragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.fragment.shareToWeixinImage.setVisibility(0);
		Animation weiboAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.share_wallpaper_image_open_animation);
		weiboAnimation.setAnimationListener(this.fragment.weixinAnimationListener);
		this.fragment.shareToWeiboImage.startAnimation(weiboAnimation);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
