/*
 * Implements BitmapUtils for wallpapers: it decodes sampled preview bitmaps with fallbacks,
 * imports raw image bytes as a new local static wallpaper, and unpacks downloaded or imported
 * wallpaper zips into the item and resource stores. encode writes the bytes under
 * user/wallpaper/bg, then builds a resource index, a wallpaper source, a local item record, the
 * saved-wallpaper XML and a download task record, reusing an existing wallpaper with the same MD5
 * unless forced. Both zip paths keep only resources whose enabled and subId fields are "1". Each
 * public method catches exceptions and returns null or false instead of throwing.
 */
package app.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenrovel.common.data.simple.local.WallpaperItemData;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.local.WallpaperResourceData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.BitmapUtils;
import com.fenrovel.component.provider.impl.ItemStore;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.WallpaperXmlParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WallpaperManagerImpl implements BitmapUtils {

    private Logger logger = LoggerFactory.getLogger(WallpaperManagerImpl.class);

    /**
     * A bounds-only decode reads width and height without allocating pixels; when both come back 0
     * the file is missing or not an image, and null is returned without a full decode.
     */
    private Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        com.fenrovel.planting.utils.BitmapUtils.decodeFile(PathHelper.getResourcePath(path), options);
        if (options.outWidth == 0 && options.outHeight == 0) {
            logger.error("options size is 0 ");
        } else {
            // The bounds read above uses the resolved resource path, while this full decode
            // receives the unresolved path.
            bitmap = com.fenrovel.planting.utils.BitmapUtils.decode(path, reqWidth, reqHeight, true);
        }
        return bitmap;
    }

    @Override
    public final Bitmap decodeSampled(String wallpaperId, int width, int height) {
        logger.info("getPreviewBitmapById id:{}", wallpaperId);
        Bitmap bitmap = null;
        WallpaperSource wallpaperSourceData = ProviderRegistry.getUI().getLocalItemStore()
                .getWallpaperSource(wallpaperId);
        if (wallpaperSourceData != null) {
            WallpaperResource wallpaperResource = wallpaperSourceData.getPreviewImage();
            if (wallpaperResource != null) {
                logger.info("getPreviewBitmapById getPreview");
                bitmap = decodeBitmap(wallpaperResource.getPath(), width, height);
                if (bitmap != null) {
                    return bitmap;
                }
            }
            wallpaperResource = wallpaperSourceData
                    .getBackgroundImage();
            if (wallpaperResource != null) {
                logger.info("getPreviewBitmapById getBackground");
                bitmap = decodeBitmap(wallpaperResource.getPath(), width, height);
                if (bitmap != null) {
                    return bitmap;
                }
            }
        }
        logger.info("getPreviewBitmapById getDefaultBackgroundPath");
        // Still null if the default background does not decode either.
        bitmap = decodeBitmap(PathHelper.getDefaultBgName(), width, height);
        return bitmap;
    }

    /**
     * Relative to the resource root; encode resolves it through PathHelper before touching files.
     */
    private final String wallpaperDir = "user/wallpaper/";
    private final String backgroundDir = "bg";

    @Override
    public final String encode(byte[] bytes) {
        return encode(bytes, false, false);
    }

    @Override
    public final String encode(byte[] bytes, boolean forceCreate, boolean back) {
        try {
            if (bytes == null || bytes.length <= 0) {
                logger.error("read file error");
                return null;
            }
            // The hash drives the lookup below and is stored on the resource, source and item
            // records.
            String md5 = Md5.md5(bytes);
            ItemStore store = ProviderRegistry.getDatabase().getItemStore();

            //先检查数据库是不是已经存在了，如果没有找到相同md5的壁纸则，创建一个
            if (!forceCreate) {
                WallpaperLocalData wallpaperTaskInfo = store.findByHash(md5);
                if (wallpaperTaskInfo != null) {
                    //找到了相同的壁纸了，直接返回
                    return wallpaperTaskInfo.getId();
                }
            }

            //获取壁纸的ID
            String newWallpaperId = String.valueOf(-ProviderRegistry.getDatabase().getIdGenerator()
                    .nextSequenceValueFrom("wallpaper_id", 2));
            //资源ID
            int id = ProviderRegistry.getDatabase().getIdGenerator().nextSequenceValue("resource_id");
            // mkdir makes one level only, so the wallpaper directory is created before its bg
            // child.
            File wallpaperDir = new File(PathHelper.getResourcePath(this.wallpaperDir));
            if (!wallpaperDir.exists()) {
                wallpaperDir.mkdir();
            }
            wallpaperDir = new File(PathHelper.getResourcePath(this.wallpaperDir + backgroundDir));
            if (!wallpaperDir.exists()) {
                wallpaperDir.mkdir();
            }
            // e.g. id "-7" gives "user/wallpaper/bg/-7.jpg.pet"; this one relative path is stored
            // on every record built below.
            String fileName = this.wallpaperDir + "bg" + "/" + newWallpaperId
                    + ".jpg" + ".pet";
            FileUtils.writeBytes(bytes, PathHelper.getResourcePath(fileName));

            //第一步：创建壁纸资源索引，以背景作为壁纸的资源
            WallpaperResourceData wpResourceData = new WallpaperResourceData();
            // Image and thumbnail point at the same file, hash and length, since no separate
            // thumbnail is made.
            wpResourceData.setType("background");
            wpResourceData.getImage().setPath(fileName);
            wpResourceData.getImage().setHash(md5);
            wpResourceData.getImage().setLength(String.valueOf(bytes.length));
            wpResourceData.getThumbnail().setPath(fileName);
            wpResourceData.getThumbnail().setHash(md5);
            wpResourceData.getThumbnail().setLength(String.valueOf(bytes.length));

            wpResourceData.setLocalpath(fileName);
            wpResourceData.setLength(String.valueOf(bytes.length));
            wpResourceData.setScreen("1");
            wpResourceData.setIscale("100");
            // Width and height are stored as "0" rather than read from the image.
            wpResourceData.setHeight("0");
            wpResourceData.setWidth("0");
            wpResourceData.setCovered("0");
            wpResourceData.setLayer("0");
            // The resource id is negated the same way as the wallpaper id, e.g. sequence 12 gives
            // "-12".
            wpResourceData.setId(String.valueOf(-id));

            WallpaperSource wallpaperSourceData = new WallpaperSource();
            wallpaperSourceData.setId(newWallpaperId);
            wallpaperSourceData.setType(EnumUtil.WallpaperType.static_wallpaper.getValue());
            wallpaperSourceData.addResource(wpResourceData);
            wallpaperSourceData.setHash(md5);
            wallpaperSourceData.getBackgroundImage().setPath(fileName);

            //设置壁纸的数据
            WallpaperItemData wallpaperItemData = wallpaperSourceData.getItemData();
            wallpaperItemData.setId(newWallpaperId);
            wallpaperItemData.setType("1");
            wallpaperItemData.setSlide("0");
            wallpaperItemData.setIndex("0");
            wallpaperItemData.setDownload("0");
            wallpaperItemData.setLiked("0");
            wallpaperItemData.getThumbnail().setPath(fileName);

            //第二步，创建本地壁纸记录
            WallpaperLocalData wallpaperTaskInfo = new WallpaperLocalData();
            wallpaperTaskInfo.setId(wallpaperItemData.getId());
            // Name falls back to "" when the item data has none.
            wallpaperTaskInfo.setName(wallpaperItemData.getName() == null ? ""
                    : wallpaperItemData.getName());
            wallpaperTaskInfo.getThumbnail().setPath(fileName);
            wallpaperTaskInfo.setCacheKey("1");
            wallpaperTaskInfo.setEnable("1");
            wallpaperTaskInfo.setType(EnumUtil.WallpaperType.static_wallpaper.getValue());
            wallpaperTaskInfo.setHash(md5);
            wallpaperTaskInfo.getPreviewFile().setPath(fileName);
            wallpaperTaskInfo.setTotalLength(String.valueOf(bytes.length));
            // Saved before notifyChanged so observers find the new record.
            store.save(wallpaperTaskInfo);

            ProviderRegistry.getDatabase().getItemStore().notifyChanged();

            MyPaperManager.saveWallpaperData(wallpaperSourceData);
            //第三步，创建我的壁纸索引
            WallpaperXmlParser.saveWallpaperSourceData(wallpaperSourceData,
                    "0");

            //第四步，创建下载任务
            CustomerDownloadTaskData customerDownloadTaskData = CustomerDownloadTaskData
                    .fromTaskInfo(wallpaperTaskInfo);
            // Built from the saved item record, so the task carries the same id and hash.
            customerDownloadTaskData.setStartTime(String.valueOf(100));
            customerDownloadTaskData.setRetryCount(String.valueOf(System.currentTimeMillis()));
            customerDownloadTaskData.setErrorMessage("1");
            customerDownloadTaskData.setLike("1");
            ProviderRegistry.getDatabase().getDownloadTaskStore().insert(customerDownloadTaskData);

            //不一定成功
            if (back) {
                // A failure here is only logged; the new wallpaper id is still returned.
                try {
                    ProviderRegistry.getDatabase().getResourceStore().insert(wpResourceData);
                } catch (Exception e) {
                    logger.warn("", e);
                }
            }
            return newWallpaperId;
        } catch (Exception e) {
            logger.warn("", e);
        }
        return null;
    }

    @Override
    public final boolean unzipDownloadedWallpaper(String id) {
        try {
            logger.info("downloadZipFinish unzip id:{} Thread:{}", id, Thread.currentThread().getName());
            WallpaperLocalData wallpaperTaskInfo = ProviderRegistry.getDatabase().getItemStore().findById(id);
            if (wallpaperTaskInfo != null) {
                //解压
                int size = 0;
                if (!StringUtils.isEmpty(wallpaperTaskInfo.getZipFile().getPath())) {
                    String strZipPath = PathHelper.getResourcePath(wallpaperTaskInfo.getZipFile()
                            .getPath());
                    File file = new File(strZipPath);
                    boolean exists = file.exists();
                    // One retry after 500 ms covers a zip that appears shortly after this call.
                    if (!exists) {
                        try {
                            Thread.sleep(500);
                        } catch (Exception e) {
                            logger.warn("", e);
                        }
                        exists = file.exists();
                    }
                    if (exists && file.isFile()) {
                        List<String> list = FileUtils.unzipToDefault(strZipPath);
                        size = list.size();
                        logger.debug("downloadZipFinish unzip result:{}", size);
                    } else {
                        logger.error("downloadZipFinish unzip id:{} path:{} not a file", id, strZipPath);
                        size = 0;
                    }
                }

                // size stays 0 when the record has no zip path, so that case logs and returns
                // false.
                if (size > 0) {
                    WallpaperSource wallpaperSourceData = ProviderRegistry.getUI().getLocalItemStore()
                            .getWallpaperSource(id);
                    if (wallpaperSourceData != null) {
                        // The item record's hash is copied onto the source before its XML is
                        // saved.
                        wallpaperSourceData.setHash(wallpaperTaskInfo.getHash());
                        WallpaperXmlParser.saveWallpaperSourceData(wallpaperSourceData, null);
                        //写入我的壁纸
                        WallpaperXmlParser.writeSavedData(wallpaperSourceData, true);
                        //插入
                        List<WallpaperResourceData> resourceDataList = new ArrayList<WallpaperResourceData>();
                        for (WallpaperResourceData resourceData : (List<WallpaperResourceData>) wallpaperSourceData
                                .getResourceList()) {
                            // Keeps only resources with both enabled and subId equal to "1"; an
                            // entry with either field null or any other value is skipped.
                            if ("1".equals(resourceData.getEnabled())
                                    && "1".equals(resourceData.getSubId())) {
                                resourceDataList.add(resourceData);
                            }
                        }
                        ProviderRegistry.getDatabase().getResourceStore().saveAll(resourceDataList);
                        //设置可用性
                        wallpaperTaskInfo.setCacheKey("1");
                        ProviderRegistry.getDatabase().getItemStore().update(wallpaperTaskInfo);
                        // Observers are notified only when the sdk function is enabled.
                        if (Function.sdk.isEnable()) {
                            ProviderRegistry.getDatabase().getItemStore().notifyChanged();
                        }
                        return true;
                    } else {
                        logger.error("downloadZipFinish id:{} wallpaperSourceData is null", id);
                    }
                } else {
                    logger.error("downloadZipFinish unzip result error:{}", size);
                }
            }
        } catch (Exception e) {
            logger.warn("downloadZipFinish ", e);
        }
        return false;
    }

    @Override
    public final boolean importWallpaperZip(String zipFilePath, String id) {
        try {
            if (StringUtils.isEmpty(zipFilePath)) {
                logger.error("unzipAndIntoDb path empty");
                return false;
            }
            try {
                // Waits 500 ms every time before checking the file, unlike
                // unzipDownloadedWallpaper, which waits only when the file is missing.
                Thread.sleep(500);
            } catch (Exception e) {
                logger.warn("", e);
            }
            File file = new File(zipFilePath);
            if (!file.exists() || !file.isFile()) {
                logger.error("unzipAndIntoDb path:{} not exists", zipFilePath);
                return false;
            }
            // Unlike the download path, an empty extraction does not stop the import; success
            // depends on finding the source.
            List<String> list = FileUtils.unzipToDefault(zipFilePath);
            logger.info("unzipAndIntoDb unzip result:{}", list.size());

            WallpaperSource wallpaperSourceData = ProviderRegistry.getUI().getLocalItemStore()
                    .getWallpaperSource(id);
            if (wallpaperSourceData != null) {
                //写入我的壁纸
                WallpaperXmlParser.writeSavedData(wallpaperSourceData, true);
                //插入
                List<WallpaperResourceData> resourceDataList = new ArrayList<WallpaperResourceData>();
                for (WallpaperResourceData resourceData : (List<WallpaperResourceData>) wallpaperSourceData
                        .getResourceList()) {
                    if ("1".equals(resourceData.getEnabled())
                            && "1".equals(resourceData.getSubId())) {
                        resourceDataList.add(resourceData);
                    }
                }
                ProviderRegistry.getDatabase().getResourceStore().saveAll(resourceDataList);
                WallpaperLocalData wallpaperTaskInfo = ProviderRegistry.getDatabase().getItemStore()
                        .findById(id);
                //如果本信息不存在，新建一条信息。
                if (wallpaperTaskInfo == null) {
                    // Built from the source so an id that was never downloaded still gets an item
                    // record.
                    WallpaperLocalData wallpaperTaskInfo2 = new WallpaperLocalData();
                    wallpaperTaskInfo2.setId(wallpaperSourceData.getId());
                    wallpaperTaskInfo2.getThumbnail().copyFrom(wallpaperSourceData
                            .getItemData().getThumbnail());
                    wallpaperTaskInfo2.setSequence(wallpaperSourceData.getSequence());
                    wallpaperTaskInfo2.setType(wallpaperSourceData.getType());
                    wallpaperTaskInfo2.setName(wallpaperSourceData.getName());
                    wallpaperTaskInfo2.setEnable("1");
                    wallpaperTaskInfo2.setSearch(wallpaperSourceData.getSearch());
                    wallpaperTaskInfo2.getZipFile().copyFrom(wallpaperSourceData.getZipFile());
                    wallpaperTaskInfo2.setAuthor(wallpaperSourceData.getAuthor());
                    wallpaperTaskInfo2.setDescription(wallpaperSourceData.getItemDataName());
                    //插入新的记录
                    ProviderRegistry.getDatabase().getItemStore().save(wallpaperTaskInfo2);
                    //更新任务状态
                    CustomerDownloadTaskData customerDownloadTaskData = CustomerDownloadTaskData
                            .fromTaskInfo(wallpaperTaskInfo2);
                    customerDownloadTaskData.setErrorMessage("1");
                    customerDownloadTaskData.setRetryCount(String.valueOf(System.currentTimeMillis()));
                    customerDownloadTaskData.setStartTime(String.valueOf(100));
                    // The task record is updated rather than inserted here, whereas encode inserts
                    // one.
                    ProviderRegistry.getDatabase().getDownloadTaskStore()
                            .update(customerDownloadTaskData);
                }
                //生效
                ProviderRegistry.getUI().getValueSetter()
                        .setWallpaper(id, false);
                // Notified after the wallpaper is applied, whether or not a new record was
                // created.
                ProviderRegistry.getDatabase().getItemStore().notifyChanged();
                logger.info("unzipAndIntoDb path:{} wallpaper:{} suncess", zipFilePath, id);
                return true;
            }
        } catch (Exception e) {
            logger.warn("", e);
        }
        // Reached when the source is not found or an exception was caught.
        logger.error("unzipAndIntoDb path:{} wallpaper:{} error", zipFilePath, id);
        return false;
    }

}
