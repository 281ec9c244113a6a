/*
 * Third step of the opening chain: makes qqImage visible once its open animation ends and, only
 * when ProviderRegistry reports a weixin app id, plays the open animation on weixinFriendsImage
 * with friendsOpenListener attached.
 */
package com.selrorix.homepage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;

final class QqOpenAnimationListener implements Animation.AnimationListener {
    final ShareSelrorixWallpaperActivity activity;

    QqOpenAnimationListener(ShareSelrorixWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.qqImage.setVisibility(View.VISIBLE);

        // The animation is loaded and given its listener even when the app id is null; it is then
        // never started, so the opening chain ends at qqImage.
        Animation openAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.share_wallpaper_image_open_animation);
        openAnimation.setAnimationListener(activity.friendsOpenListener);
        if (ProviderRegistry.getStatus().getWeixinAppId() != null) {
            activity.weixinFriendsImage.startAnimation(openAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

}
