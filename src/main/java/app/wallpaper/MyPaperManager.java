/*
 * Keeps the user's saved wallpapers as an item record per wallpaper in the item store plus a
 * download-task record in the download-task store. String flags "1"/"0" on these records carry the
 * state: cacheDir "1" makes isSaved true, cacheKey "1" makes isSetFlagged true, and the task's
 * like and extraData fields drive isFlagged, markHidden, markRead and isPendingRemoval. addMyPaper
 * creates or reuses the item record, queues a task for wallpaper types and rewrites the record.
 * removeMyPaper deletes the files, the task and the saved XML data and resets the flags.
 * getNextWallpaper cycles through the favorites.
 */
package app.wallpaper;

import android.database.Cursor;

import com.fenrovel.common.data.simple.local.WallpaperItemData;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadTaskStore;
import com.fenrovel.component.provider.impl.ItemStore;
import com.fenrovel.component.provider.impl.SettingsStore;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.util.function.WallpaperXmlParser;

import java.util.ArrayList;
import java.util.List;

public class MyPaperManager implements SettingsStore {
    private static Logger logger = LoggerFactory.getLogger(MyPaperManager.class);

    /**
     * Writes the changed record back with the item store's update. After a record is first saved,
     * changes to item records in this class are persisted through here.
     */
    private static void removeFromList(final WallpaperLocalData localData) {
        ProviderRegistry.getDatabase().getItemStore().update(localData);
    }

    public static void saveWallpaperData(WallpaperSource source) {
        WallpaperXmlParser.writeSavedData(source, false);
    }

    @Override
    public final String getNextWallpaper() {
        String currentWallpaper = WallpaperSetting.getWallpaper();
        ItemStore store = ProviderRegistry.getDatabase().getItemStore();
        List selectList = store.getFavorites();
        // When the favorites list is null or empty, the current wallpaper is returned unchanged,
        // even if it is empty.
        if ((selectList == null) || (selectList.size() <= 0)) {
            logger.info("nextWallpaper:{}", currentWallpaper);

        } else if (!StringUtils.isEmpty(currentWallpaper)) {
            //取出下一个壁纸Id
            int current = 0;

            // Example with favorites [A, B, C]: current B gives C, and current C wraps around to
            // A.
            while (current < selectList.size()) {
                WallpaperLocalData localData = (WallpaperLocalData) (selectList.get(current));
                if (localData.getId().equals(currentWallpaper)) {//找到当前壁纸
                    if (current + 1 >= selectList.size()) {//取第一个壁纸
                        currentWallpaper = ((WallpaperLocalData) selectList.get(0)).getId();
                        break;
                    } else { //取下一个壁纸
                        currentWallpaper = ((WallpaperLocalData) selectList.get(current + 1)).getId();
                        break;
                    }
                }
                current++;
            }
            // A match breaks the loop with current below the size, so this branch runs only when
            // the current id is absent. Example: current X with [A, B, C] gives A.
            if (current >= selectList.size()) {//未找到当前壁纸,取第一个壁纸
                currentWallpaper = ((WallpaperLocalData) selectList.get(0)).getId();
            }
            return currentWallpaper;
        } else {
            // When there is no current wallpaper, the result is the first favorite.
            currentWallpaper = ((WallpaperLocalData) selectList.get(0)).getId();
        }
        return currentWallpaper;
    }

    @Override
    public final boolean removeMyPaper(String id) {
        logger.debug("[removeMyPaper][id=" + id + "]");
        WallpaperLocalData localData = findMyPaper(id);
        // With a local record, removal clears its files, its task and its saved XML and resets
        // both flags. Either way the method returns true.
        if (localData != null) {
            CustomerDownloadTaskData data = CustomerDownloadTaskData.fromTaskInfo(localData);
            // Without zip file info there is no resource path, so only the database side is
            // cleared.
            if (data.getZipFile() != null) {
                String resourcePath = PathHelper.getResourcePath(data.getZipFile().getShortHash());
                if (FileUtils.isFile(resourcePath)) {
                    FileUtils.deleteFile(resourcePath);
                    logger.debug("[removeMyPaper(.)] [file delete!] [id:{}] [path:{}]", id, resourcePath);
                } else {
                    logger.info("[removeMyPaper(.)] [file not exist!] [path:{}]", resourcePath);
                }
                // The same resource path with a .tmp suffix is checked and deleted separately. A
                // missing file is only logged.
                String tmpPath = new StringBuilder(
                        String.valueOf(PathHelper.getResourcePath(data
                                .getZipFile().getShortHash()))).append(".tmp").toString();
                if (FileUtils.isFile(tmpPath)) {
                    FileUtils.deleteFile(tmpPath);
                    logger.debug("[removeMyPaper(.)] [file delete!] [id:{}] [path:{}]", id, tmpPath);
                } else
                    logger.info("[removeMyPaper(.)] [file not exist!] [path:{}]", tmpPath);
            }
            ProviderRegistry.getDatabase().getDownloadTaskStore().delete(data);
            // Resetting cacheDir and cacheKey to "0" makes isSaved and isSetFlagged false for this
            // id afterwards.
            localData.setCacheDir("0");
            localData.setCacheKey("0");
            removeFromList(localData);
            // notifyChanged is called only on this branch, after the record has been written.
            ProviderRegistry.getDatabase().getItemStore().notifyChanged();

            WallpaperXmlParser.deleteSavedData(id);
        } else {
            // With no item record, a task carrying only the id is still deleted, so a leftover
            // task for that id is removed as well.
            CustomerDownloadTaskData data = new CustomerDownloadTaskData();
            data.setId(id);
            ProviderRegistry.getDatabase().getDownloadTaskStore().delete(data);
        }
        return true;
    }

    @Override
    public final boolean addMyPaper(String id, boolean isPush) {
        WallpaperLocalData localData = findMyPaper(id);
        // A missing record is built from the locally stored source. With neither a record nor a
        // source, the method returns false, which is its only false result.
        if (localData == null) {
            WallpaperSource source = ProviderRegistry.getUI().getLocalItemStore().getWallpaperSource(id);
            if (source == null) {
                logger.debug("addMyPaper id:{} is null", id);
                return false;
            }

            ItemStore store = ProviderRegistry.getDatabase().getItemStore();
            logger.info("localData has been query localData:{}", localData);
            localData = new WallpaperLocalData();
            WallpaperItemData item = source.getItemData();

            localData.setId(source.getId());
            localData.setType(source.getType());
            localData.setHash(source.getHash());
            localData.setSequence(source.getSequence());
            localData.setName(source.getName());
            localData.setEnable(source.getEnable());
            localData.setSearch(source.getSearch());
            // The new record is first saved with cacheKey "1". Later in this method it is
            // rewritten with "0".
            localData.setCacheKey("1");

            localData.getThumbnail().setShortHash(item.getThumbnail().getShortHash());
            localData.getThumbnail().setLength(item.getThumbnail().getLength());
            localData.getThumbnail().setUrl(item.getThumbnail().getUrl());
            localData.getThumbnail().setHash(item.getThumbnail().getHash());

            // Of the source item, only the thumbnail fields set above are copied.
            store.save(localData);
        }
        // Non-wallpaper types get no download task and keep their cacheDir value.
        if (EnumUtil.WallpaperType.isWallpaper(localData.getType())) {
            logger.debug("addMyPaper id:{} isPush:{}", id, isPush);
            // cacheDir "1" is what isSaved checks. It is persisted by the write-back at the end of
            // the method.
            localData.setCacheDir("1");

            CustomerDownloadTaskData data = CustomerDownloadTaskData.fromTaskInfo(localData);

            // Fixed values go into these task fields. The retry count field receives the current
            // time in milliseconds.
            data.setStartTime("100");
            data.setRetryCount(String.valueOf(System.currentTimeMillis()));
            data.setErrorMessage("1");

            // A push stores like "0", so isFlagged and isPendingRemoval stay false until
            // markHidden or markRead runs. A non-push add stores "1", which makes both true at
            // once.
            if (isPush) {
                data.setLike("0");
            } else {
                data.setLike("1");
            }
            data.setExtraData("0");

            ProviderRegistry.getDatabase().getDownloadTaskStore().insert(data);
        } else {
            logger.debug("addMyPaper id:{}, type:{}", localData.getId(), localData.getType());
        }
        // Every successful add ends by writing back cacheKey "0" and a fresh time stamp, so
        // isSetFlagged is false right after adding, even for a record that already existed.
        localData.setCacheKey("0");
        localData.setTime(String.valueOf(System.currentTimeMillis()));
        removeFromList(localData);
        return true;
    }

    @Override
    public final List getDownloadedWallpaperIds() {
        DownloadTaskStore store = ProviderRegistry.getDatabase().getDownloadTaskStore();
        //获取所有的已下载的壁纸id
        Cursor cursor = store.getTypedCursor(true);
        List downloadedWallpapers = new ArrayList();
        // A null cursor gives an empty list after an error log. Otherwise the cursor is closed
        // once all rows are read.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                downloadedWallpapers.add(store.fromCursor(cursor).getId());
            }
            cursor.close();
            return downloadedWallpapers;
        } else {
            logger.error("downloadedWallpaperCursor = null!");
        }
        return downloadedWallpapers;
    }

    @Override
    public final boolean isSaved(String id) {
        WallpaperLocalData localData = findMyPaper(id);
        if (localData == null) {
            return false;
        } else if("1".equals(localData.getCacheDir())){
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final List getPendingWallpaperIds() {
        DownloadTaskStore store = ProviderRegistry.getDatabase().getDownloadTaskStore();
        // Same pattern as getDownloadedWallpaperIds but over getLikeCursor, and a null cursor is
        // not logged here.
        Cursor cursor = store.getLikeCursor();
        List downloadedWallpapers = new ArrayList();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                downloadedWallpapers.add(store.fromCursor(cursor).getId());
            }
            cursor.close();
            return downloadedWallpapers;
        }
        return downloadedWallpapers;
    }

    @Override
    public final boolean isSetFlagged(String id) {
        WallpaperLocalData localData = findMyPaper(id);
        if (localData == null) {
            return false;
        } else if("1".equals(localData.getCacheKey())){
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean markSelected(String id) {
        WallpaperLocalData localData = findMyPaper(id);
        if (localData == null) {
            return false;
        } else {
            // A missing record returns false without any write.
            localData.setCacheKey("1");
            removeFromList(localData);
            return true;
        }
    }

    @Override
    public final WallpaperLocalData findMyPaper(String id) {
        ItemStore itemStore = ProviderRegistry.getDatabase().getItemStore();
        // Shared lookup behind every item-record method in this class. Null means there is no
        // record.
        return itemStore.findById(id);
    }

    @Override
    public final void markRead(String id) {
        DownloadTaskStore downloadTaskStore = ProviderRegistry.getDatabase().getDownloadTaskStore();
        CustomerDownloadTaskData downloadTaskData = downloadTaskStore.findTask(id);
        // Writes only when a task exists and extraData is not already "1", so repeated calls cost
        // only a lookup.
        if ((downloadTaskData != null) && (!"1".equals(downloadTaskData.getExtraData()))) {
            downloadTaskData.setExtraData("1");
            downloadTaskStore.update(downloadTaskData);
        }
    }

    @Override
    public final void markHidden(String id) {
        DownloadTaskStore downloadTaskStore = ProviderRegistry.getDatabase().getDownloadTaskStore();
        CustomerDownloadTaskData downloadTaskData = downloadTaskStore.findTask(id);
        // A null like counts as not set. The update runs only when the value changes.
        if ((downloadTaskData != null) && ((downloadTaskData.getLike() == null) || (!downloadTaskData.getLike().equals("1")))) {
            downloadTaskData.setLike("1");
            downloadTaskStore.update(downloadTaskData);
        }
    }

    @Override
    public final boolean isFlagged(String id) {
        CustomerDownloadTaskData downloadTaskData = ProviderRegistry.getDatabase().getDownloadTaskStore().findTask(id);
        // A missing task counts as not flagged.
        if ((downloadTaskData != null) && ("1".equals(downloadTaskData.getLike()))) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isPendingRemoval(String id) {
        CustomerDownloadTaskData downloadTaskData = ProviderRegistry.getDatabase().getDownloadTaskStore().findTask(id);
        // A missing task returns true here, the opposite of isFlagged. Example: a task with like
        // "0" and extraData "1" gives true.
        if (downloadTaskData == null || "1".equals(downloadTaskData.getLike())
                || "1".equals(downloadTaskData.getExtraData())) {
            return true;
        }
        return false;
    }
}
