/*
 * Second step of the opening chain: once weiboImage's open animation ends it makes that image
 * visible and starts qqImage's open animation with qqOpenListener attached. As a result, qqImage
 * begins to appear only after weiboImage has finished.
 */
package com.selrorix.homepage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selrorix.R;

final class WeiboOpenAnimationListener implements Animation.AnimationListener {
    final ShareSelrorixWallpaperActivity activity;

    WeiboOpenAnimationListener(ShareSelrorixWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.weiboImage.setVisibility(View.VISIBLE);
        Animation openAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.share_wallpaper_image_open_animation);
        openAnimation.setAnimationListener(activity.qqOpenListener);

        activity.qqImage.startAnimation(openAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

}
