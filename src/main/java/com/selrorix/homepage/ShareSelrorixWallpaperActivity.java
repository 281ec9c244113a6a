/*
 * Shows a share panel of four image buttons and passes the launching intent's "imageUrl", and for
 * weibo also "weiboText", to the matching call on ProviderRegistry.getShare(). The buttons appear
 * and disappear one after another. Each listener class, when its animation ends, shows or hides
 * its own image and starts the next one, in the order weixin, weibo, qq, weixinFriends. The last
 * step of the close chain finishes the activity. Button taps log a share event with a "ua_action"
 * value; a tap on the container, or Back, starts the close chain.
 */
package com.selrorix.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.selrorix.R;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class ShareSelrorixWallpaperActivity extends SelrorixRootActivity implements View.OnClickListener {
    /**
     * The image fields and several listener fields are package-visible so the listener classes can
     * change visibility and start the next animation through this activity.
     */
    ImageView weixinImage;

    ImageView weiboImage;

    ImageView qqImage;

    ImageView weixinFriendsImage;

    private RelativeLayout container;

    private Logger logger = LoggerFactory.getLogger(ShareSelrorixWallpaperActivity.class);

    // 微信分享 动画效果
    private Animation.AnimationListener weixinOpenListener = new WeixinOpenAnimationListener(
            this);

    /**
     * The listeners are built with this before onCreate runs; they touch the image fields only
     * inside animation callbacks, which come after onCreate has assigned those fields.
     */
    Animation.AnimationListener weiboOpenListener = new WeiboOpenAnimationListener(
            this);

    // QQ 动画效果
    Animation.AnimationListener qqOpenListener = new QqOpenAnimationListener(
            this);

    // 朋友圈分享动画效果
    Animation.AnimationListener friendsOpenListener = new FriendsOpenAnimationListener(
            this);

    // 微信分享 关闭动画效果
    private Animation.AnimationListener weixinCloseListener = new WeixinCloseAnimationListener(
            this);

    Animation.AnimationListener weiboCloseListener = new WeiboCloseAnimationListener(
            this);

    // QQ 动画关闭效果
    Animation.AnimationListener qqCloseListener = new QqCloseAnimationListener(
            this);

    // 朋友圈分享动画关闭效果
    Animation.AnimationListener friendsCloseListener = new FriendsCloseAnimationListener(
            this);

    /**
     * Closing always starts from weixinImage and continues through weibo, qq and possibly
     * weixinFriends until a listener calls finish.
     */
    private void playCloseAnimation() {
        Animation closeAnimation = AnimationUtils.loadAnimation(this,
                R.anim.share_wallpaper_image_close_animation);
        closeAnimation.setAnimationListener(weixinCloseListener);
        weixinImage.startAnimation(closeAnimation);

    }

    @Override
    public void onClick(View view) {
        // The keep-alive flag is set on every click, including the container tap that only closes
        // the panel.
        ProviderRegistry.getSuicideManager().setKeepAlive(true);
        IUaMap params = UaTracker.creatUaMap();
        int id = view.getId();
        if (id == R.id.share_to_weixin_image) {
            params.append("ua_action", "weixin");
            String imageUrl = getIntent().getStringExtra("imageUrl");
            logger.debug("shareToWeixin() imageUrl = {}", imageUrl);
            // With a weixin app id the image goes to shareImageToWeixin. Without one it falls back
            // to the system share, and a missing "imageUrl" is then skipped with no error logged.
            if (ProviderRegistry.getStatus().getWeixinAppId() != null) {
                if (imageUrl != null) {
                    ProviderRegistry.getShare().shareImageToWeixin(imageUrl);
                } else {
                    logger.error("shareToWeixin failed");
                }
            } else {
                if (imageUrl != null) {
                    ProviderRegistry.getShare().shareImageBySystem(imageUrl);
                }
            }
        } else if (id == R.id.share_to_weibo_image) {
            params.append("ua_action", "weibo");
            Intent intent = getIntent();
            String weiboText = intent.getStringExtra("weiboText");
            String imageUrl = intent.getStringExtra("imageUrl");
            // Both extras are required; if either is missing only an error is logged, but the
            // share event below is still recorded.
            if (weiboText != null && imageUrl != null) {
                ProviderRegistry.getShare().shareToWeibo(weiboText, imageUrl);
            } else {
                logger.error("shareToWeibo failed");
            }
        } else if (id == R.id.share_to_qq_image) {
            params.append("ua_action", "qq");
            String imageUrl = getIntent().getStringExtra("imageUrl");

            if (imageUrl != null) {
                ProviderRegistry.getShare().shareToQq(imageUrl);
            } else {
                logger.error("shareToQQ failed");
            }
        } else if (id == R.id.share_to_weixin_friends_image) {
            params.append("ua_action", "friends");
            // This share ignores the intent's extras and sends a fixed title, a fixed web address
            // and the app icon as the thumbnail.
            String title = getResources().getString(
                    R.string.selrorix_lighten_your_screen);
            Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon);
            if (thumb != null) {
                ProviderRegistry.getShare().shareWebpageToWeixin(title, "www.vlifepaper.com",
                        thumb);
            } else {
                logger.error("shareToWeixinFriends failed");
            }
        } else if (id == R.id.share_wallpaper_container) {
            // Returning here skips UaTracker.log, so closing the panel is not counted as a share.
            playCloseAnimation();
            return;
        }

        UaTracker.log(UaEvent.share, params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_wallpaper_activity);

        this.weixinImage = (ImageView) this
                .findViewById(R.id.share_to_weixin_image);
        this.weiboImage = (ImageView) this
                .findViewById(R.id.share_to_weibo_image);
        this.qqImage = (ImageView) this.findViewById(R.id.share_to_qq_image);
        this.weixinFriendsImage = (ImageView) this
                .findViewById(R.id.share_to_weixin_friends_image);

        container = (RelativeLayout) this
                .findViewById(R.id.share_wallpaper_container);

        weixinImage.setOnClickListener(this);
        weiboImage.setOnClickListener(this);
        qqImage.setOnClickListener(this);
        weixinFriendsImage.setOnClickListener(this);

        container.setOnClickListener(this);

        Animation openAnimation = AnimationUtils.loadAnimation(this,
                R.anim.share_wallpaper_image_open_animation);
        openAnimation.setAnimationListener(weixinOpenListener);
        // Only the first image is animated here; the other three follow through the listener
        // chain.
        weixinImage.startAnimation(openAnimation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first press is handled, so holding Back does not
        // restart the chain. Returning true suppresses the default back handling, so the activity
        // closes only at the end of the animation chain.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            playCloseAnimation();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
