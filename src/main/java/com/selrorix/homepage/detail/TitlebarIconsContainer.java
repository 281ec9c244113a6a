/*
 * Mirrors the icon row as a second set of icons in a titlebar, reusing the base class for clicks,
 * data binding and download callbacks. The constructor passes a null view, creates its own icons,
 * installs them through the base setters and adds them to the titlebar hidden; setActionProxy must
 * then supply a proxy. showBlackTitlebar shows the icons and slides them up from the row's
 * positions. showWhiteTitlebar slides them back, hides them when that ends and restores a
 * transparent bar.
 */
package com.selrorix.homepage.detail;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.util.function.Product;
import com.selrorix.R;
import com.selrorix.homepage.detail.IIconsActionProxy.IconType;
import com.selrorix.homepage.view.PreviewPageButton;
import com.selrorix.homepage.view.Titlebar;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.ShareItem;

public class TitlebarIconsContainer extends IconsContainer {
    private ImageView likeIcon;
    private ImageView shareIcon;
    private PreviewPageButton downloadIcon;

    private Titlebar titlebar;
    boolean whiteMode;

    private static Logger logger;

    static {
        logger = LoggerFactory.getLogger(TitlebarIconsContainer.class);
    }

    public TitlebarIconsContainer(Titlebar titlebar) {
        super(null);
        this.titlebar = titlebar;
        this.downloadIcon = new PreviewPageButton(titlebar.getContext(), true);
        this.likeIcon = new ImageView(titlebar.getContext());
        this.likeIcon.setImageResource(R.drawable.action_like_p);
        this.shareIcon = new ImageView(titlebar.getContext());
        this.shareIcon.setImageResource(R.drawable.action_share_p);
        this.downloadIcon.setOnClickListener(this);
        this.likeIcon.setOnClickListener(this);
        this.shareIcon.setOnClickListener(this);
        this.downloadIcon.setVisibility(View.INVISIBLE);
        this.likeIcon.setVisibility(View.INVISIBLE);
        this.shareIcon.setVisibility(View.INVISIBLE);
        // Installing these as the base buttons lets onClick, setLikeUI and the callbacks act on
        // the titlebar icons.
        this.setDownloadButton(this.downloadIcon);
        this.setLikeButton(this.likeIcon);
        this.setShareButton(this.shareIcon);
        titlebar.clearRightButton();
        titlebar.addNewRightView(this.likeIcon);
        titlebar.addNewRightView(this.downloadIcon);
        titlebar.addNewRightView(this.shareIcon);
    }

    /**
     * Slides the target's parent from the source's screen position back to its own. Start x is the
     * x difference plus half the width difference, centering one on the other; start y is the y
     * difference clamped to 0 or more. For example, a source at (100, 800), 60 wide, and a target
     * at (300, 40), 40 wide, give offsetX 10 and a start of (-190, 760).
     */
    private static void animateIn(View source, View target) {
        int[] view2Location = new int[2];
        target.getLocationOnScreen(view2Location);
        int[] view1Location = new int[2];
        source.getLocationOnScreen(view1Location);
        int offsetX = (source.getMeasuredWidth() - target.getMeasuredWidth()) / 2;
        int deltaY = view1Location[1] - view2Location[1];
        int startY = (deltaY < 0 ? 0 : deltaY);
        TranslateAnimation animation = new TranslateAnimation(((float)(view1Location[0] - view2Location[0] + offsetX))
                         , (0f), ((float)startY), (0f));
        animation.setDuration(100);
        ((View)target.getParent()).startAnimation(((Animation)animation));
    }

    /**
     * Reverse of animateIn: the parent moves from its place to the source's position with no clamp
     * on y, and the icons are hidden when it ends.
     */
    private void animateOut(View source, View target) {
        int[] topViewLocation = new int[2];
        target.getLocationOnScreen(topViewLocation);
        int[] viewLocation = new int[2];
        source.getLocationOnScreen(viewLocation);
        int offsetX = (source.getMeasuredWidth() - target.getMeasuredWidth()) / 2;
        TranslateAnimation anim = new TranslateAnimation(0f, (float)(offsetX
                         + (viewLocation[0] - topViewLocation[0])), 0f, (float)(viewLocation[1]
                         - topViewLocation[1]));
        anim.setDuration(100);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                // The titlebar icons are hidden only after the animation ends, so they stay visible
                // while they slide back to the row. All icons share the parent, whose later
                // animation replaces the earlier ones, so every icon is hidden here.
                likeIcon.setVisibility(View.INVISIBLE);
                downloadIcon.setVisibility(View.INVISIBLE);
                shareIcon.setVisibility(View.INVISIBLE);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
            }
        });
        ((View)target.getParent()).startAnimation(((Animation)anim));
    }

    /**
     * Turns the titlebar white with black text and a black back icon, shows the icons (share stays
     * hidden on the zte product) and slides them in from the row views.
     */
    public final void showBlackTitlebar(View likeOriginView, View downloadView,
                                                                          View shareOriginView) {
        this.titlebar.setLeftTitleTextColor(0xFF000000);
        this.titlebar.setBackgroundColor(0xFFFFFFFF);
        this.titlebar.changeLeftImage(R.drawable.action_back_black_p);
        this.likeIcon.setVisibility(View.VISIBLE);
        this.downloadIcon.setVisibility(View.VISIBLE);
        if(!Product.zte.isEnable()){
            this.shareIcon.setVisibility(View.VISIBLE);
        }
        animateIn(likeOriginView, this.likeIcon);
        animateIn(downloadView, this.downloadIcon);
        animateIn(shareOriginView, this.shareIcon);
    }

    @Override
    public final void setActionProxy(final IIconsActionProxy actionProxy) {
        actionProxy.setListener(this);
        super.setActionProxy(actionProxy);
        ShareItem wallPaperData  = actionProxy.getWallpaperData();
        if ((wallPaperData != null) && (wallPaperData.getLocalData() != null)) {
            this.bindData(wallPaperData);
            if (wallPaperData.getSourceData() != null) {
                this.bindSourceData();
            }
        }
    }

    @Override
    protected final void setLikeUI(boolean like) {
        logger.info("setLikeUI:{} hash:{}", Boolean.valueOf(like), Integer.valueOf(this.hashCode()));
        if (like) {
            this.likeIcon.setImageResource(R.drawable.action_is_like_p);
            this.getActionProxy().setCount(IconType.like, 1);
        }
        else {
            this.likeIcon.setImageResource(R.drawable.action_like_p);
            this.getActionProxy().setCount(IconType.like, 0);
        }
    }

    public final void showWhiteTitlebar(View likeOriginView, View downloadView,
                                                                          View shareOriginView) {
        this.whiteMode = true;
        this.animateOut(likeOriginView, this.likeIcon);
        this.animateOut(downloadView, this.downloadIcon);
        this.animateOut(shareOriginView, this.shareIcon);
        this.titlebar.setLeftTitleTextColor(0xFFFFFFFF);
        this.titlebar.changeLeftImage(R.drawable.action_back_white_p);
        this.titlebar.setBackgroundColor(0);
        ThreadHelper.getInstance().postDelayedMain(new Runnable() {
            @Override
            public final void run() {
                whiteMode = false;
            }
        }, 100);
    }

    public final boolean isWhiteMode() {
        return this.whiteMode;
    }
}
