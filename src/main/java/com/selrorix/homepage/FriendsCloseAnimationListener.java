/*
 * Last step of the closing chain when weixinFriendsImage was shown: once its close animation ends
 * it hides that image and finishes ShareSelrorixWallpaperActivity. Start and repeat events are
 * ignored.
 */
package com.selrorix.homepage;

import android.view.View;
import android.view.animation.Animation;

final class FriendsCloseAnimationListener implements Animation.AnimationListener {
    final ShareSelrorixWallpaperActivity activity;

    FriendsCloseAnimationListener(ShareSelrorixWallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.weixinFriendsImage.setVisibility(View.INVISIBLE);
        activity.finish();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

}
