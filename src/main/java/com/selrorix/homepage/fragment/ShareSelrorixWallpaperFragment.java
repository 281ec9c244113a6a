/*
 * Shows a share panel with four share targets over a tappable container and sends the wallpaper or
 * a web page through the share provider. onActivityCreated looks the views up through the host
 * activity, registers this fragment as their click listener, and starts the open animation on the
 * Weixin image with openAnimationListener. onClick sets the suicide manager's keep-alive flag,
 * runs the share that matches the tapped view's id using strings from getBundle, and logs a
 * UaEvent.share entry whose ua_action names the target. A tap on the container instead starts the
 * close animation and logs nothing.
 */
package com.selrorix.homepage.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.selrorix.R;

public class ShareSelrorixWallpaperFragment extends SelrorixFragment implements View.OnClickListener {
    private Logger logger = LoggerFactory.getLogger(ShareSelrorixWallpaperFragment.class);
    ImageView shareToWeixinImage;
    ImageView shareToWeiboImage;
    ImageView shareToQqImage;
    ImageView shareToWeixinFriendsImage;
    private RelativeLayout shareWallpaperContainer;

    /**
     * Each listener is built with this fragment. These listeners and the image fields are
     * package-private, so code in this package can reach them.
     */
    private Animation.AnimationListener openAnimationListener = new ShareWallpaperFirstOpenAnimListener(this);

    Animation.AnimationListener weixinAnimationListener = new ShareWallpaperSecondOpenAnimListener(this);

    Animation.AnimationListener weiboAnimationListener = new ShareWallpaperThirdOpenAnimListener(this);

    Animation.AnimationListener qqAnimationListener = new ShareWallpaperFourthOpenAnimListener(this);

    /**
     * Attached to the close animation when the container is tapped.
     */
    private Animation.AnimationListener closeAnimationListener = new ShareWallpaperFirstCloseAnimListener(this);

    Animation.AnimationListener weixinFriendsAnimationListener = new ShareWallpaperSecondCloseAnimListener(this);

    Animation.AnimationListener containerAnimationListener = new ShareWallpaperThirdCloseAnimListener(this);

    Animation.AnimationListener imageAnimationListener = new ShareWallpaperFourthCloseAnimListener(this);

    /** Pops this fragment off the root activity's back stack. */
    static void popFragment() {
        ((SelrorixRootActivity) ProviderRegistry.getSuicideManager().getCurrentActivity()).getSupportFragmentManager().popBackStack();
    }

    @Override
    public boolean backUp() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView");
        View view = inflater.inflate(R.layout.layout_share_wallpaper_activity, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are found through the activity, not the inflated view, so the fragment's view must
        // already be attached. A missing id leaves a field null, and the setOnClickListener call
        // below then throws.
        shareToWeixinImage = (ImageView) getActivity().findViewById(R.id.share_to_weixin_image);
        shareToWeiboImage = (ImageView) getActivity().findViewById(R.id.share_to_weibo_image);
        shareToQqImage = (ImageView) getActivity().findViewById(R.id.share_to_qq_image);
        shareToWeixinFriendsImage = (ImageView) getActivity().findViewById(R.id.share_to_weixin_friends_image);
        shareWallpaperContainer = (RelativeLayout) getActivity().findViewById(R.id.share_wallpaper_container);
        shareToWeixinImage.setOnClickListener(this);
        shareToWeiboImage.setOnClickListener(this);
        shareToQqImage.setOnClickListener(this);
        shareToWeixinFriendsImage.setOnClickListener(this);
        shareWallpaperContainer.setOnClickListener(this);

        Animation openAnima = AnimationUtils.loadAnimation(getActivity(), R.anim.share_wallpaper_image_open_animation);
        openAnima.setAnimationListener(openAnimationListener);
        shareToWeixinImage.startAnimation(openAnima);
    }

    @Override
    public void onClick(View v) {
        // Runs for every tap, including the container tap that returns early.
        ProviderRegistry.getSuicideManager().setKeepAlive(true);

        // The map is filled per target and logged once at the end; the container branch returns
        // before the log.
        IUaMap uaMap = UaTracker.creatUaMap();

        int viewId = v.getId();
        if (viewId == R.id.share_to_weixin_image) {
            uaMap.append("ua_action", "weixin");
            String weixinShareImageUrl = getBundle().getString("imageUrl");
            logger.debug("shareToWeixin() imageUrl = {}", weixinShareImageUrl);
            // With a Weixin app id the image goes to Weixin directly; without one it goes to the
            // system share, and a null imageUrl on that path is skipped with no error log.
            if (ProviderRegistry.getStatus().getWeixinAppId() != null) {
                if (weixinShareImageUrl != null) {
                    ProviderRegistry.getShare().shareImageToWeixin(weixinShareImageUrl);
                } else {
                    logger.error("shareToWeixin failed");
                }
            } else {
                if (weixinShareImageUrl != null) {
                    ProviderRegistry.getShare().shareImageBySystem(weixinShareImageUrl);
                }
            }

        } else if (viewId == R.id.share_to_weibo_image) {
            uaMap.append("ua_action", "weibo");
            Bundle bundle = getBundle();
            String weiboText = bundle.getString("weiboText");
            String weiboImageUrl = bundle.getString("imageUrl");
            // Weibo needs both the weiboText and imageUrl bundle keys. If either is missing, only
            // an error is logged, but the share event is still logged below.
            if (weiboText != null && weiboImageUrl != null) {
                ProviderRegistry.getShare().shareToWeibo(weiboText, weiboImageUrl);
            } else {
                logger.error("shareToWeibo failed");
            }
        } else if (viewId == R.id.share_to_qq_image) {
            uaMap.append("ua_action", "qq");
            String qqShareImageUrl = getBundle().getString("imageUrl");
            if (qqShareImageUrl != null) {
                ProviderRegistry.getShare().shareToQq(qqShareImageUrl);
            } else {
                logger.error("shareToQQ failed");
            }
        } else if (viewId == R.id.share_to_weixin_friends_image) {
            uaMap.append("ua_action", "friends");
            String weixinFriendsShareText = getResources().getString(R.string.selrorix_lighten_your_screen);
            // The thumbnail is the app icon decoded from resources; decodeResource returns null
            // when it cannot decode, and the share is then skipped.
            Bitmap weixinFriendsShareThumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
            if (weixinFriendsShareThumb != null) {
                ProviderRegistry.getShare().shareWebpageToWeixin(weixinFriendsShareText, "www.lockscreen.example", weixinFriendsShareThumb);
            } else {
                logger.error("shareToWeixinFriends failed");
            }
        } else if (viewId == R.id.share_wallpaper_container) {
            Animation closeAnima = AnimationUtils.loadAnimation(getActivity(), R.anim.share_wallpaper_image_close_animation);
            closeAnima.setAnimationListener(closeAnimationListener);
            shareToWeixinImage.startAnimation(closeAnima);
            return;
        }

        UaTracker.log(UaEvent.share, uaMap);
    }
}
