/*
 * Step in the share panel's closing chain. When the animation this listener is attached to ends,
 * shareToWeixinImage is made invisible (4 is View.INVISIBLE, so it keeps its layout space).
 * shareToWeiboImage then starts the close animation, with the fragment's
 * weixinFriendsAnimationListener receiving its end.
 */
package com.selrorix.homepage.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selrorix.R;

final class ShareWallpaperFirstCloseAnimListener implements Animation.AnimationListener {
	final ShareSelrorixWallpaperFragment fragment;

	ShareWallpaperFirstCloseAnimListener(ShareSelrorixWallpaperFragment shareSelrorixWallpaperFragment) {
		this.fragment = shareSelrorixWallpaperFragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.fragment.shareToWeixinImage.setVisibility(4);
		Animation weiboAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.share_wallpaper_image_close_animation);
		weiboAnimation.setAnimationListener(this.fragment.weixinFriendsAnimationListener);
		this.fragment.shareToWeiboImage.startAnimation(weiboAnimation);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
