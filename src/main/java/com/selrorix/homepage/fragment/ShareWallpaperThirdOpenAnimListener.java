/*
 * Opening-chain step. When its animation ends, shareToQqImage is made visible (0 is View.VISIBLE),
 * and the Weixin-friends image's open animation is prepared with the fragment's
 * qqAnimationListener.
 */
package com.selrorix.homepage.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;

final class ShareWallpaperThirdOpenAnimListener implements Animation.AnimationListener {
	final ShareSelrorixWallpaperFragment fragment;

	ShareWallpaperThirdOpenAnimListener(ShareSelrorixWallpaperFragment shareSelrorixWallpaperFragment) {
		this.fragment = shareSelrorixWallpaperFragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.fragment.shareToQqImage.setVisibility(0);
		Animation weixinAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.share_wallpaper_image_open_animation);
		weixinAnimation.setAnimationListener(this.fragment.qqAnimationListener);
		// With no Weixin app id, the loaded animation is never started, so the chain stops here
		// and shareToWeixinFriendsImage stays as it was.
		if (ProviderRegistry.getStatus().getWeixinAppId() != null) {
			this.fragment.shareToWeixinFriendsImage.startAnimation(weixinAnimation);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
