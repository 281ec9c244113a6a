package app.wallpaper;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.EnumUtil;

/**
 * The data of the wallpaper shown on one detail page: its local data (the row of the wallpaper
 * table) and its source data (the wallpaper's description, read from the local store once the
 * wallpaper or its source has been downloaded). The detail controllers, the icons and the
 * downloader all share one instance per page.
 */
public class ShareItem {

    private Logger logger = LoggerFactory.getLogger(ShareItem.class);

    private WallpaperLocalData localData;
    private WallpaperSource sourceData;
    private WallpaperResource previewImage;
    private boolean sourceLoaded;
    private boolean downloading;
    private SourceDataListener sourceDataListener;

    public final void setSourceDataListener(SourceDataListener listener) {
        this.sourceDataListener = listener;
    }

    /**
     * Binds another wallpaper; the source data of the previous one is dropped.
     */
    public final void setLocalData(WallpaperLocalData localData) {
        this.localData = localData;
        this.sourceData = null;
        this.sourceLoaded = false;
        this.downloading = false;
        this.previewImage = localData == null ? null : localData.getPreviewFile();
    }

    public final WallpaperLocalData getLocalData() {
        return this.localData;
    }

    public final String getPaperId() {
        return this.localData == null ? null : this.localData.getId();
    }

    public final boolean isCurrentPaper(String paperId) {
        return paperId != null && paperId.equals(getPaperId());
    }

    public final WallpaperSource getSourceData() {
        return this.sourceData;
    }

    /**
     * True once loadSourceData has run for the bound wallpaper, whether or not it found source
     * data.
     */
    public final boolean isSourceLoaded() {
        return this.sourceLoaded;
    }

    /**
     * Reads the source data from the local store (again when reload is set) and tells the
     * listener whether there is any. Runs on the caller's thread.
     */
    public final void loadSourceData(boolean reload) {
        String paperId = getPaperId();
        if (paperId == null) {
            return;
        }
        if (reload || !this.sourceLoaded) {
            this.sourceData = ProviderRegistry.getUI().getLocalItemStore().getWallpaperSource(paperId);
            this.sourceLoaded = true;
        }
        logger.debug("[loadSourceData] paperId:{} reload:{} sourceData:{}", paperId, reload, this.sourceData);
        if (this.sourceDataListener != null) {
            if (this.sourceData != null) {
                this.sourceDataListener.onSourceDataLoadFinish(paperId);
            } else {
                this.sourceDataListener.onSourceDataLoadNotDownload(paperId);
            }
        }
    }

    /**
     * Once the source data is there, its own preview image (a local file) replaces the one of the
     * local data.
     */
    public final void applySourceData() {
        if (this.sourceData != null && this.sourceData.getPreviewImage() != null) {
            this.previewImage = this.sourceData.getPreviewImage();
        }
    }

    public final WallpaperResource getPreviewImage() {
        return this.previewImage;
    }

    /**
     * True when the local data names a newer version than the downloaded source data.
     */
    public final boolean hasUpdate() {
        if (this.localData == null || this.sourceData == null) {
            return false;
        }
        return StringUtils.parseIntOr(this.localData.getVersion(), 0) > StringUtils.parseIntOr(this.sourceData.getVersion(), 0);
    }

    public final boolean isLive() {
        return this.localData != null
                && EnumUtil.WallpaperType.live_wallpaper.isWallpaperType(this.localData.getType());
    }

    /**
     * True when the wallpaper is downloaded (its exist flag is "1") and no new download of it is
     * running.
     */
    public final boolean isLocalDataExist() {
        return this.localData != null && "1".equals(this.localData.getCacheKey()) && !this.downloading;
    }

    /**
     * Called when the source data of a download has just been fetched (true) and when the
     * wallpaper package has been unpacked (false); either way the source data is read again.
     */
    public final void setDownloadFlag(boolean downloading) {
        this.downloading = downloading;
        String paperId = getPaperId();
        if (paperId != null) {
            this.sourceData = ProviderRegistry.getUI().getLocalItemStore().getWallpaperSource(paperId);
            this.sourceLoaded = true;
        }
    }

    public final void clear() {
        this.localData = null;
        this.sourceData = null;
        this.previewImage = null;
        this.sourceLoaded = false;
        this.downloading = false;
    }
}
