/*
 * Two static helpers over the provider registry. One renders the default background at screen size
 * into PNG bytes and encodes them with the UI's bitmap utilities, returning null on any failure.
 * The other decides whether a wallpaper's source data must be fetched. If so, it starts a
 * high-priority, non-resumable download whose WallpaperDownloadCallback saves the data and
 * forwards events to the caller's listener.
 */
package app.wallpaper;

import android.graphics.Bitmap;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.FileDataHolder;
import com.fenrovel.planting.utils.BitmapUtils;
import com.fenrovel.planting.utils.EnumUtil;

import java.io.ByteArrayOutputStream;

public class WallpaperHelper {
    /**
     * Package-visible so that WallpaperDownloadCallback logs through it.
     */
    static Logger logger = LoggerFactory.getLogger(WallpaperHelper.class);

    public static String uploadCurrentScreenshot() {
        String result = null;

        try {
            int screenWidth = ProviderRegistry.getStatus().getScreenWidth();
            int screenHeight = ProviderRegistry.getStatus().getScreenHeight();
            Bitmap screenBitmap = BitmapUtils.decode(PathHelper.getDefaultBgName(),
                    screenWidth, screenHeight, false);

            ByteArrayOutputStream bytesArrayOutStream = new ByteArrayOutputStream();
            screenBitmap
                    .compress(Bitmap.CompressFormat.PNG, 100, bytesArrayOutStream);
            // Recycled once compressed, since only the bytes are used afterwards.
            if (!screenBitmap.isRecycled()) {
                screenBitmap.recycle();
            }
            byte[] byteData = bytesArrayOutStream.toByteArray();
            // Any exception in these steps is caught below and leaves the result null.
            result = ProviderRegistry.getUI().getBitmapUtils().encode(byteData, true, true);
        } catch (Exception e) {
            logger.warn("", e);
        }
        return result;
    }

    public static void fetchWallpaperSource(final WallpaperLocalData message, final DownloadListener listener) {
        WallpaperSource source = ProviderRegistry.getUI().getLocalItemStore().getWallpaperSource(message.getId());
        // Example: with no stored source, or with one whose hash is null, the data is downloaded.
        // A stored hash with equal versions, such as both "3", skips the download, and differing
        // versions download.
        boolean download = true;
        if (source != null) {
            if (source.getHash() == null) {
                download = true;
            } else {
                // A stored source with a non-null hash skips the download when its version
                // matches the message.
                if (StringUtils.equalsSafe(source.getVersion(), message.getVersion())) {
                    download = false;
                }
            }

        }

        if (download) {
            logger.info("getWallpaperSourceDataFromServer id:{}, download:{}",
                    message.getId(), download);

            // Used only as the callback's log label. The task id below uses a separate source_
            // prefix.
            final String type = "wallpaper_item_" + message.getId();

            WallpaperResource data = new WallpaperResource();
            data.setHash(message.getHash());
            data.setShortHash(message.getShortHash());

            FileDataHolder fileData = new FileDataHolder();
            fileData.setFileData(data);

            DownloadTask task = ProviderRegistry.getNewDownload().createTask(fileData);
            // When createTask returns null, nothing starts and the listener never receives a
            // callback.
            if (task != null) {
                task.setTaskId("source_" + message.getId());
                DownloadListener dl = new WallpaperDownloadCallback(listener, message, type);
                task.setResumable(false);
                task.addListener(dl);
                task.setPriority(EnumUtil.DownloadPriority.high);
                task.start();
            }
        } else {
            if (listener != null) {
                // The skip path reports completion at once with a null task, so listeners must
                // accept null.
                listener.onFinish(null);
            }
            logger.info("getWallpaperSourceDataFromServer id:{}, download:{}",
                    message.getId(), download);
        }
    }
}
