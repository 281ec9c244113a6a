/*
 * Holds the click-side state for one item's download, like and share icons and turns clicks into
 * actions. A view holder calls bindWallpaperData and setCount to keep downloadStatus and
 * likeStatus in step with what it shows. isActive then reads those values to pick an action:
 * start, pause or resume a download, apply the theme, open the update prompt, toggle and persist a
 * like, or share. Download clicks are gated by canClick, which a start, pause or resume clears and
 * the next setCount with any status but 7 sets again.
 */
package com.selrorix.homepage.detail;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.homepage.impl.HomepageActionHandler;

import app.wallpaper.LoggerFactory;
import app.wallpaper.Logger;
import app.wallpaper.ShareHelper;
import app.wallpaper.ShareItem;
import app.wallpaper.UpdatePromptListener;
import app.wallpaper.WallpaperDownloader;
import app.wallpaper.WallpaperSourceRepository;
import app.wallpaper.WallpaperThemeSetter;
import app.wallpaper.WallpaperUpdatePrompt;

public class IconsActionProxyImpl implements IIconsActionProxy {
    /**
     * Applies a paper as the theme by its id; used for statuses 3 and 4 and when the update prompt
     * is accepted.
     */
    private WallpaperThemeSetter                                    downloadRunner;
    private WallpaperDownloader downloader;
    /**
     * Item the actions act on; reset sets it back to null.
     */
    ShareItem wallpaperData;
    /**
     * Guards download clicks so that a start, pause or resume waits for a status update before the
     * next one is accepted.
     */
    private boolean                                                 canClick;
    private int                                                     downloadStatus;
    private int likeStatus;

    private static Logger                                           logger;

    static {
        logger = LoggerFactory.getLogger(IconsActionProxyImpl.class);
    }

    private ShareHelper wallpaperSetter;
    private WallpaperUpdatePrompt retrier;

    public IconsActionProxyImpl() {
        logger.info("IconsActionProxy start");
        this.downloader = new WallpaperDownloader();
        this.wallpaperSetter = new ShareHelper();
        this.retrier = new WallpaperUpdatePrompt();
        this.downloadRunner = new WallpaperThemeSetter();
        // Answers from the update prompt: accepting applies the bound item's theme, declining
        // starts the download with false instead of the true a plain click passes.
        this.retrier.setListener(new UpdatePromptListener() {
            @Override
            public final void onUpdate() {
                downloadRunner.applyTheme(wallpaperData.getPaperId());
            }

            @Override
            public final void onIgnore() {
                downloader.startDownloadPaper(false);
            }
        });
        logger.info("IconsActionProxy end");
    }

    @Override
    public final int getTotalCount() {
        return this.downloader.getDownloadPercent();
    }

    @Override
    public final int getCount(IconType iconStatus) {
        return ((iconStatus == IconType.download ? this.downloadStatus : iconStatus == IconType.like ? this.likeStatus : 0));
    }

    @Override
    public final void setCount(IconType iconType, int status) {
        if (iconType == IconType.download) {
            this.downloadStatus = status;
            // every status except 7 (preparing) enables clicks again
            if (status != 7) {
                this.canClick = true;
            }
        } else if (iconType == IconType.like) {
            logger.info("setIconStatus like:{}", Integer.valueOf(status));
            this.likeStatus = status;
        }
    }

    @Override
    public final void setListener(HomepageActionHandler listener) {
        this.downloader.setUiCallback(listener);
    }

    @Override
    public final void bindWallpaperData(ShareItem wallpaperData) {
        logger.info("bindData wallpaperData:{}", wallpaperData);
        this.canClick = true;
        this.wallpaperData = wallpaperData;
        this.downloader.setPaperData(wallpaperData);
    }

    @Override
    public final void reset() {
        this.bindWallpaperData(((ShareItem)null));
        this.downloader.reset();
        this.setCount(IconType.download, 0);
    }

    @Override
    public final boolean isActive(IconType type) {
        boolean state = false;
        if (type == IconType.download) {
            logger.info("onClick is download isCanClick:{}", Boolean.valueOf(this.canClick));
            if (this.canClick) {
                logger.info("onClick is download downloadStatus:{}", Integer.valueOf(this.downloadStatus));
                // Statuses 0, 1 and 2 start, pause and resume and lock clicks; 3 and 4 apply the
                // theme; 5 and 6 open the update prompt; 7 and any other value do nothing.
                switch (this.downloadStatus) {
                    case 0: {
                        this.canClick = false;
                        this.downloader.startDownloadPaper(true);
                        break;
                    }
                    case 1: {
                        this.canClick = false;
                        this.downloader.pauseDownload();
                        break;
                    }
                    case 2: {
                        this.canClick = false;
                        this.downloader.resumeDownload();
                        break;
                    }
                    case 3: 
                    case 4: {
                        this.downloadRunner.applyTheme(this.wallpaperData.getPaperId());
                        break;
                    }
                    case 5: 
                    case 6: {
                        this.retrier.showUpdateDialog();
                        break;
                    }
                }
            }
        }
        else {
            if (type == IconType.like) {
                logger.info("onClick is like");
                if ((this.wallpaperData != null) && (this.wallpaperData.getLocalData() != null)) {
                    logger.info("onClick likeButton likeStatus:{}", Integer.valueOf(this.likeStatus));
                    WallpaperLocalData localData = this.wallpaperData.getLocalData();
                    // likeStatus is the state before the click, so 0 means this click likes the
                    // item: 0 writes "1", reports true and adds one to the account count, while 1
                    // writes "0" and deducts one.
                    boolean is_like = this.likeStatus == 0;
                    localData.setLike(is_like ? "1" : "0");
                    WallpaperSourceRepository.reportWallpaperStatus("wallpaper", localData.getId(), is_like);
                    // The changed flag is stored and the item store notified before the usage
                    // event is logged.
                    ProviderRegistry.getDatabase().getItemStore().updateLike(localData);
                    ProviderRegistry.getDatabase().getItemStore().notifyChanged();
                    IUaMap map = UaTracker.creatUaMap();
                    if (is_like) {
                        map.append("ua_action", "on");
                        UserAccountHelper.getInstance().incrementCount();
                    } else {
                        map.append("ua_action", "off");
                        UserAccountHelper.getInstance().deductCount(1);
                    }
                    map.append("id", localData.getId());
                    UaTracker.log(UaEvent.transition_click_like, map);
                    state = true;
                }
            }
            else if ((this.wallpaperData != null) && (this.wallpaperData.getLocalData() != null)) {
                this.wallpaperSetter.share(this.wallpaperData);
            }
        }

        return state;
    }

    @Override
    public final void release() {
        logger.info("bindSouceData wallpaperData:{}", this.wallpaperData.getPaperId());
        this.downloader.resumePendingDownload();
    }

    @Override
    public final ShareItem getWallpaperData() {
        return this.wallpaperData;
    }

    @Override
    public final int getPendingCount() {
        return this.downloader.getPreviewButtonState();
    }
}
