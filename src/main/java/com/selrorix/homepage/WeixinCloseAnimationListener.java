/*
 * First step of the closing chain started by playCloseAnimation: once weixinImage's close
 * animation ends it hides that image and gives weiboImage a close animation with
 * weiboCloseListener. The images therefore vanish one at a time, in the same order they appeared.
 */
package com.selrorix.homepage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selrorix.R;

final class WeixinCloseAnimationListener implements Animation.AnimationListener {
    final ShareSelrorixWallpaperActivity activity;

    WeixinCloseAnimationListener(ShareSelrorixWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.weixinImage.setVisibility(View.INVISIBLE);
        Animation closeAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.share_wallpaper_image_close_animation);
        closeAnimation.setAnimationListener(activity.weiboCloseListener);
        activity.weiboImage.startAnimation(closeAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
