/*
 * Closing-chain step run when the animation it is attached to ends. It always hides
 * shareToQqImage, then either pops the share fragment or goes on to close
 * shareToWeixinFriendsImage, depending on whether a Weixin app id is set.
 */
package com.selrorix.homepage.fragment;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;

final class ShareWallpaperThirdCloseAnimListener implements Animation.AnimationListener {
	final ShareSelrorixWallpaperFragment fragment;

	ShareWallpaperThirdCloseAnimListener(ShareSelrorixWallpaperFragment shareSelrorixWallpaperFragment) {
		this.fragment = shareSelrorixWallpaperFragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// With no Weixin app id, the Weixin-friends image is skipped and the fragment is popped
		// right after the QQ image hides. Otherwise that image first runs its close animation,
		// whose end goes to imageAnimationListener.
		if (ProviderRegistry.getStatus().getWeixinAppId() == null) {
			this.fragment.shareToQqImage.setVisibility(4);
			ShareSelrorixWallpaperFragment.popFragment();
			return;
		}
		this.fragment.shareToQqImage.setVisibility(4);
		Animation weixinAnimation = AnimationUtils.loadAnimation(this.fragment.getActivity(), R.anim.share_wallpaper_image_close_animation);
		weixinAnimation.setAnimationListener(this.fragment.imageAnimationListener);
		this.fragment.shareToWeixinFriendsImage.startAnimation(weixinAnimation);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
