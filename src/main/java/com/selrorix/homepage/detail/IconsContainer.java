/*
 * Drives a row of like, download and share buttons for one bound item and keeps them in step with
 * an IIconsActionProxy. Clicks go to the proxy's isActive. The proxy's downloader reports back
 * through the HomepageActionHandler callbacks: each hops to the UI thread, drops itself when
 * isStale says the paper is no longer bound, and then sets the same download status on both the
 * proxy and the button. Binding a non-null item needs a DetailHandler set first, because bindData
 * and refreshButton ask it whether the paper is loaded. showIcon and hideIcon hand the buttons to
 * that handler as footer or header views.
 */
package com.selrorix.homepage.detail;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.R;
import com.selrorix.homepage.detail.IIconsActionProxy.IconType;
import com.selrorix.homepage.impl.HomepageActionHandler;
import com.selrorix.homepage.view.PreviewPageButton;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.ShareItem;

public class IconsContainer implements View.OnClickListener,
                                                                             IIconsContainer, HomepageActionHandler {
    View likeDownloadShareView;
    PreviewPageButton downloadButton;
    private ImageView likeButton;
    private ImageView shareButton;

    IIconsActionProxy actionProxy;
    ShareItem wallpaperData;
    private DetailHandler eventListener;

    static Logger logger;
    UpdateListener updateListener;

    static {
        logger = LoggerFactory.getLogger(IconsContainer.class);
    }

    /**
     * A null view binds no widgets and creates no proxy; TitlebarIconsContainer relies on that and
     * supplies both through setters. Otherwise the new proxy gets this object as its listener, so
     * download callbacks come back here.
     */
    public IconsContainer(View view) {
        super();
        logger.info("IconsContainer start");
        if (view != null) {
            this.likeDownloadShareView = view.findViewById(R.id.id_like_download_share);
            this.downloadButton = ((PreviewPageButton) view.findViewById(R.id.id_detail_download));
            this.likeButton = ((ImageView) view.findViewById(R.id.id_detail_like));
            this.shareButton = ((ImageView) view.findViewById(R.id.id_detail_share));
            if (Product.zte.isEnable()) {
                this.shareButton.setVisibility(View.GONE);
            }
            this.downloadButton.setOnClickListener(this);
            this.likeButton.setOnClickListener(this);
            this.shareButton.setOnClickListener(this);
            IIconsActionProxy actionProxy = new IconsActionProxyImpl();
            this.actionProxy = actionProxy;
            actionProxy.setListener(this);
        }
        logger.info("IconsContainer end");
    }

    /**
     * Refreshes the button from the current state first, then lets the proxy resume a pending
     * download for the bound item.
     */
    @Override
    public final void bindSourceData() {
        logger.info("[bindSouceData]");
        this.refreshButton();
        this.actionProxy.release();
    }

    @Override
    public final void onItemSelected(int progress) {
        this.downloadButton.setProgress(progress);
    }

    public final void setLikeButton(ImageView likeButton) {
        this.likeButton = likeButton;
    }

    public void setActionProxy(IIconsActionProxy actionProxy) {
        this.actionProxy = actionProxy;
    }

    @Override
    public final void setListener(DetailHandler listener) {
        this.eventListener = listener;
    }

    @Override
    public final void setUpdateListener(UpdateListener listener) {
        this.updateListener = listener;
    }

    public final void setDownloadButton(PreviewPageButton downloadButton) {
        this.downloadButton = downloadButton;
    }

    @Override
    public final void onNameChanged(final String paperId) {
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (IconsContainer.this.isStale(paperId)) {
                    return;
                }

                IconsContainer.this.actionProxy.setCount(IconType.download, 2);
                IconsContainer.this.downloadButton.setStatus(2);
            }
        });
    }

    @Override
    public final void onCountChanged(final String id, final int percent) {
        logger.info("[runWallpaper] id：{} percent:{}", id, Integer.valueOf(percent));
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (IconsContainer.this.isStale(id)) {
                    return;
                }

                if (!IconsContainer.this.wallpaperData.isCurrentPaper(id)) {
                    return;
                }

                // a paused download ignores late progress updates
                if (IconsContainer.this.actionProxy.getCount(IconType.download) == 2) {
                    return;
                }

                if (IconsContainer.this.downloadButton.getStatus() == 2) {
                    IconsContainer.this.actionProxy.setCount(IconType.download, 1);
                    IconsContainer.this.downloadButton.setStatus(1);
                }

                IconsContainer.this.downloadButton.setProgress(percent);
            }
        });
    }

    @Override
    public final void bindData(ShareItem wallpaperData) {
        logger.info("bindData");
        this.wallpaperData = wallpaperData;
        this.actionProxy.bindWallpaperData(wallpaperData);
        if ((wallpaperData != null) && (!this.eventListener.isPaperLoaded(wallpaperData.getPaperId()))) {
            if ((wallpaperData != null) && ("1".equals(wallpaperData.getLocalData().getLike()))) {
                this.setLikeUI(true);
            }
            else {
                this.setLikeUI(false);
            }
        }
        else {
            this.likeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the like button and mirrors the chosen state into the proxy's like status, which the
     * next like click reads to decide whether to like or unlike.
     */
    protected void setLikeUI(boolean like) {
        logger.info("setLikeUI:{} hash:{}", Boolean.valueOf(like), Integer.valueOf(this.hashCode()));
        this.likeButton.setVisibility(View.VISIBLE);
        if (like) {
            this.likeButton.setImageResource(R.drawable.icon_detail_like_pressed);
            this.actionProxy.setCount(IconType.like, 1);
        }
        else {
            this.likeButton.setImageResource(R.drawable.icon_detail_like);
            this.actionProxy.setCount(IconType.like, 0);
        }
    }

    @Override
    public final void hideIcon() {
        logger.info("hideIcon");
        if ((this.likeDownloadShareView.getVisibility() == View.VISIBLE) || (this.eventListener.isLoading())) {
            this.likeDownloadShareView.setVisibility(View.INVISIBLE);
            this.eventListener.bindHeaderViews(this.likeButton, this.downloadButton, this.shareButton);
        }
    }

    public final void setShareButton(ImageView shareButton) {
        this.shareButton = shareButton;
    }

    @Override
    public final void onLinkClick(String paperId) {
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (IconsContainer.this.isStale(paperId)) {
                    return;
                }

                IconsContainer.this.actionProxy.setCount(IconType.download, 1);
                IconsContainer.this.downloadButton.setStatus(1);
            }
        });
    }

    @Override
    public final void showIcon() {
        logger.info("showIcon");
        if ((this.likeDownloadShareView.getVisibility() == View.VISIBLE)
                || (this.eventListener.isLoading())) {
            return;
        }
        eventListener.bindFooterViews(likeButton, downloadButton, shareButton);

        ThreadHelper.getInstance().postDelayedMain(new Runnable() {
            @Override
            public final void run() {
                if ((wallpaperData != null) && (wallpaperData.getLocalData() != null)) {
                    bindData(wallpaperData);
                    if (wallpaperData.getSourceData() != null) {
                        bindSourceData();
                    }
                }
                actionProxy.setListener(IconsContainer.this);
                likeDownloadShareView.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    @Override
    public final void onTitleChanged(String paperId) {
        logger.info("finish paperId:{} hash:{}", paperId, Integer.valueOf(this.hashCode()));
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                logger.info("finish isTimeOut paperId:{} hashCode:{}", paperId,
                        Integer.valueOf(this.hashCode()));
                if (IconsContainer.this.isStale(paperId)) {
                    return;
                }

                if (IconsContainer.this.wallpaperData.hasUpdate()) {
                    logger.info("isHaveUpdate");
                    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            IconsContainer.this.updateListener.onUpdateFinish();
                        }
                    });
                }

                logger.info("test_runningStart");
                IconsContainer.this.actionProxy.setCount(IconType.download, 3);
                IconsContainer.this.downloadButton.setStatus(3);
                logger.info("test_running");
                Toast toast = IntentHelper.makeToast(ProviderRegistry.getContext(),
                        ProviderRegistry.getContext().getResources()
                                .getString(R.string.has_in_wallpaper_room),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                logger.info("test_afterrunning");
            }
        });
    }

    @Override
    public final void release() {
        this.wallpaperData = null;
        this.actionProxy.reset();
        this.downloadButton.destory();
    }

    /**
     * True when nothing is bound or the id belongs to another paper; every posted callback that
     * takes a paper id checks it first.
     */
    public final boolean isStale(String id) {
        return (wallpaperData == null) || (!wallpaperData.isCurrentPaper(id));
    }

    @Override
    public final void refreshButton() {
        logger.info("[refreshButton]");
        if ((this.wallpaperData == null) || (this.wallpaperData.getLocalData() == null)) {
            return;
        }

        if (this.actionProxy == null) {
            return;
        }

        this.actionProxy.bindWallpaperData(this.wallpaperData);
        int iconStatus = 0;
        if (!this.eventListener.isPaperLoaded(this.wallpaperData.getPaperId())) {
            iconStatus = this.actionProxy.getPendingCount();
        }
        else if (this.wallpaperData.getPaperId().equals(WallpaperSetting.getWallpaper())) {
            iconStatus = 4;
        }
        else {
            iconStatus = 3;
        }

        logger.info("downloadStatus:{}", Integer.valueOf(iconStatus));
        this.downloadButton.setStatus(iconStatus, false, false);

        // Only downloading (1) or paused (2) shows a progress value, taken from the downloader's
        // percent.
        if ((iconStatus == 1) || (iconStatus == 2)) {
            this.downloadButton.setProgress(this.actionProxy.getTotalCount());
        }

        // Stored last so the proxy's status matches what the button now shows; any value but 7
        // also re-enables clicks.
        this.actionProxy.setCount(IconType.download, iconStatus);
    }

    @Override
    public final void onErrorShown(String paperId) {
        logger.info("prepare");

        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (IconsContainer.this.isStale(paperId)) {
                    return;
                }

                IconsContainer.this.actionProxy.setCount(IconType.download, 7);
                IconsContainer.this.downloadButton.setStatus(1);
            }
        });
    }

    @Override
    public final IIconsActionProxy getActionProxy() {
        return this.actionProxy;
    }

    @Override
    public final void onMessageShown(String paperId) {
        logger.info("notNetwork");
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (IconsContainer.this.isStale(paperId)) {
                    return;
                }

                IconsContainer.this.actionProxy.setCount(IconType.download, 0);
                IconsContainer.this.downloadButton.setStatus(0);
            }
        });
    }

    @Override
    public final void onRefresh() {
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Toast toast = IntentHelper.makeToast(
                        ProviderRegistry.getContext(),
                        ProviderRegistry.getContext().getResources()
                                .getString(R.string.downloading_plugin_please_wait),
                        Toast.LENGTH_SHORT);
                toast.show();
                IconsContainer.this.actionProxy.setCount(IconType.download, 1);
                IconsContainer.this.downloadButton.setStatus(1);
            }
        });
    }

    @Override
    public final void onPathSelected(String paperId) {
        logger.info("start");
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (IconsContainer.this.isStale(paperId)) {
                    return;
                }

                IconsContainer.this.actionProxy.setCount(IconType.download, 1);
                IconsContainer.this.downloadButton.setStatus(1);
            }
        });
    }

    @Override
    public final void onBack() {
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                Toast toast = IntentHelper.makeToast(ProviderRegistry.getContext(),
                        R.string.sdcard_full);
                toast.show();
            }
        });
    }

    @Override
    public final void onUrlOpen(String paperId) {
        logger.info("[exception]");
        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (IconsContainer.this.isStale(paperId)) {
                    return;
                }

                IconsContainer.this.actionProxy.setCount(IconType.download, 2);
                IconsContainer.this.downloadButton.setStatus(2);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == this.downloadButton) {
            this.actionProxy.isActive(IconType.download);
        }
        else if (v == this.likeButton) {
            logger.info("onClick likeButton");
            logger.info("onClickLike now like:{}", Integer.valueOf(this.actionProxy.getCount(IconType.like)));
            if (this.actionProxy.isActive(IconType.like)) {
                if (this.actionProxy.getCount(IconType.like) == 1) {
                    this.setLikeUI(false);
                }
                else {
                    this.setLikeUI(true);
                }
            }
        }
        else if (v == this.shareButton) {
            this.actionProxy.isActive(IconType.share);
        }
    }
}
