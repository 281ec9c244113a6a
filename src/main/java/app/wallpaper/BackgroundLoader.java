/*
 * Supplies the startup background bitmap and keeps its downloaded image up to date. loadBackground
 * decodes the file at the saved path, scaled down by calculateSampleSize, or falls back to the
 * bundled welcome drawable when no path is saved. requestImage asks the server for the current
 * image, compares its hash with the MD5 of the local copy, and downloads the image when they
 * differ. Once that download finishes, it records the image path in LoadingImagePreference.
 */
package app.wallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.LoadingProtocol;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.perference.LoadingImagePreference;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.planting.utils.BitmapUtils;
import com.fenrovel.util.function.Product;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;

public class BackgroundLoader {

    Logger logger = LoggerFactory.getLogger(BackgroundLoader.class);

    private static BackgroundLoader instance;

    private BackgroundLoader() {
    }

    /**
     * Picks the smallest power of two that brings the image under 480 wide and 960 high, decoding
     * only the bounds so no pixel memory is allocated. Example: 1080x1920 gives 540x960 at 2,
     * still too big because 960 is not under 960, then 270x480 at 4, which passes, so 4 is
     * returned.
     */
    private static int calculateSampleSize(String absloutPath) {
        int bestSampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapUtils.decodeFile(absloutPath, options);

        int imgWidth = options.outWidth;
        int imgHeight = options.outHeight;

        // If the bounds come back zero or negative the loop never runs and the size stays 1.
        while ((imgWidth / bestSampleSize) >= 480 || (imgHeight / bestSampleSize) >= 960) {
            bestSampleSize = bestSampleSize * 2;
        }
        return bestSampleSize;
    }

    public static BackgroundLoader getInstance() {
        if (instance == null) {
            instance = new BackgroundLoader();
        }
        return instance;
    }

    @SuppressLint("NewApi")
    public final Bitmap loadBackground(final Context context) {
        String absloutPath = PathHelper.getSavedPath();
        logger.debug("[loadImage][absloutPath:{}]", absloutPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = null;
        // With the product flag on, the drawable is loaded through the registry's context;
        // otherwise through the resources of the context passed in.
        if (absloutPath == null) {
            if (Product.lenovo.isEnable()) {
                bitmap = BitmapUtils.decodeDrawable(ProviderRegistry.getContext().getResources().getDrawable(R.drawable.bg_welcome));
            } else {
                bitmap = BitmapUtils.decodeResource(context.getResources(),R.drawable.bg_welcome, options);
            }
        } else {
            options.inSampleSize = calculateSampleSize(absloutPath);
            // RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, which together with the
            // sample size keeps the decoded wallpaper small.
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            bitmap = BitmapUtils.decodeFile(absloutPath, options);
        }
        logger.debug("[loadImage][bitmap:{}]", bitmap);

        // getByteCount is only available from API 12, hence the version check; the bitmap may also
        // be null here, so it is checked first.
        if (bitmap != null&& Build.VERSION.SDK_INT > 12 ) {
        	logger.debug("[loadImage][getByteCount:{}][getHeight:{}][getWidth:{}]", bitmap.getByteCount(), bitmap.getHeight(), bitmap.getWidth());
        }
        return bitmap;
    }


    /**
     * 从服务器获取资源数据
     */
    public final void requestImage() {
        LoadingProtocol pt = new LoadingProtocol();
        logger.debug("[getImage()] [toQuery start]");
        ProviderRegistry.getServer().sendProtocolAsync(pt, new IProtocolCallBack() {
            @Override
            public void handleSimpleData(DataStorage data) {
                LoadingProtocol pt = (LoadingProtocol) data;
                final WallpaperResource resource = pt.getImage();
                final String path = resource.getPath();
                String hash = resource.getHash();
                String hash2 = "";
                String imagePath = PathHelper.getResourcePath(path);
                // hash2 stays empty when there is no local file, which forces a download below.
                if (FileUtils.isFile(imagePath)) {
                    hash2 = FileUtils.fileMd5(imagePath);
                }
                logger.debug("[handleSimpleData()] [path:{}] [hash:{}] [fileHash:{}]", path, hash, hash2);

                if (StringUtils.isEmpty(hash2) || !hash2.equals(hash)) {
                    DownloadTask task = ProviderRegistry.getNewDownload().createTask(resource);
                    // createTask may return null; then nothing is downloaded and the stored path
                    // is left unchanged.
                    if (task != null) {
                        task.setResumable(false);
                        task.addListener(new AbstractTaskListener() {
                            @Override
                            public boolean onFinish(final DownloadTask paramT) {
                                logger.debug("[handleSimpleData()] [download success!] [path:{}]", path);
                                // The path is stored only after a finished download, so a failed
                                // one leaves the previous path in place.
                                LoadingImagePreference.getInstance().setPath(path);
                                return false;
                            }
                        });
                        task.start();
                    }

                }
            }

            @Override
            public void handleError(ProtocolErrorPackage pep) {
            }
        });
    }

}
