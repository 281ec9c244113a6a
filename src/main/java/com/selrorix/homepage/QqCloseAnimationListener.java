/*
 * Third step of the closing chain: once qqImage's close animation ends it hides that image.
 * Without a weixin app id it finishes the activity. With one, it starts the close animation on
 * weixinFriendsImage, whose listener finishes instead. The check mirrors QqOpenAnimationListener,
 * which opens weixinFriendsImage only when the app id is present.
 */
package com.selrorix.homepage;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;

final class QqCloseAnimationListener implements Animation.AnimationListener {
    final ShareSelrorixWallpaperActivity activity;

    QqCloseAnimationListener(ShareSelrorixWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (ProviderRegistry.getStatus().getWeixinAppId() == null) {
            activity.qqImage.setVisibility(View.INVISIBLE);
            activity.finish();
        } else {
            activity.qqImage.setVisibility(View.INVISIBLE);
            Animation closeAnimation = AnimationUtils.loadAnimation(activity,
                    R.anim.share_wallpaper_image_close_animation);
            closeAnimation.setAnimationListener(activity.friendsCloseListener);
            activity.weixinFriendsImage.startAnimation(closeAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

}
