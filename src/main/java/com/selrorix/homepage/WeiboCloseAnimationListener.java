/*
 * Second step of the closing chain: once weiboImage's close animation ends it hides that image and
 * plays a newly loaded close animation on qqImage with qqCloseListener attached, which carries the
 * chain on. Loading a new animation for each step lets every image have its own listener.
 */
package com.selrorix.homepage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selrorix.R;

final class WeiboCloseAnimationListener implements Animation.AnimationListener {
    final ShareSelrorixWallpaperActivity activity;

    WeiboCloseAnimationListener(ShareSelrorixWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.weiboImage.setVisibility(View.INVISIBLE);
        Animation closeAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.share_wallpaper_image_close_animation);
        closeAnimation.setAnimationListener(activity.qqCloseListener);
        activity.qqImage.startAnimation(closeAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

}
