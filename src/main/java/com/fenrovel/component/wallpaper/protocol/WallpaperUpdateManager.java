/*
 * Fetches the update description for a wallpaper from the server, stores it through
 * UpdateFromServerCallBack, and downloads the files it lists that are not yet on disk.
 * checkAndDownload sets the schedule preference to pending, starts one download task and blocks
 * the calling thread until DownloadTaskCallBack releases its latch. The done mark is set when
 * there is nothing to fetch or when the task finishes. readWallpaper and isDownloadFinish let
 * WallpaperUpdateAction check the stored data without downloading.
 */
package com.fenrovel.component.wallpaper.protocol;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.WallpaperUpdate;
import com.fenrovel.common.data.simple.local.WallpaperUpdateContent;
import com.fenrovel.common.data.simple.protocol.WallpaperUpdateProtocol;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.perference.RefreshWallpaperSchedulePreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.FileDataHolder;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.WallpaperResource;

public class WallpaperUpdateManager {

    final Logger logger = LoggerFactory.getLogger(WallpaperUpdateManager.class);

    private static WallpaperUpdateManager instance;

    /**
     * Creates the shared instance on the first call and returns it afterwards.
     */
    public static WallpaperUpdateManager getInstance() {
        if (instance == null) {
            instance = new WallpaperUpdateManager();
        }
        return instance;
    }

    /**
     * Returns null for a null description or for a null or empty update list; otherwise it returns
     * one holder per distinct path that is not yet a file under the resource path, in update and
     * content order.
     */
    private List getDownloadTaskList(WallpaperUpdateProtocol protocol) {
        logger.debug("getDownloadTaskDataList");
        if (protocol == null || protocol.getUpdateList() == null || protocol.getUpdateList().size() <= 0) {
            return null;
        }
        List fileDataList = new ArrayList();

        Iterator iterator = protocol.getUpdateList().iterator();

        while (iterator.hasNext()) {
            WallpaperUpdate wallpaperUpdate = (WallpaperUpdate) iterator.next();
            Iterator iterator1 = wallpaperUpdate.getContentList().iterator();
            while (iterator1.hasNext()) {
                WallpaperUpdateContent content = (WallpaperUpdateContent) iterator1.next();
                fileDataList.add(content.getContentFile());
            }
        }
        logger.debug("getDownloadTaskDataList fileDataList={}", fileDataList.size());
        List taskDataList = new ArrayList();

        // 跳过重复的以及本地已存在的文件
        Set currentSet = new HashSet();
        iterator = fileDataList.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            WallpaperResource fileData = (WallpaperResource) iterator.next();
            // Example: contents with paths p, p and q, where q already exists locally, give one
            // holder, for p.
            if (!currentSet.contains(fileData.getPath())
                    && !FileUtils.isFile(PathHelper.getResourcePath(fileData.getPath()))) {
                FileDataHolder dataHolder = new FileDataHolder();
                dataHolder.setFileData(fileData);
                taskDataList.add(dataHolder);
                currentSet.add(fileData.getPath());
            }
        } while (true);

        return taskDataList;
    }

    void checkAndDownload(WallpaperUpdateProtocol protocol) {
        // Set to pending first; it goes back to done only when nothing needs downloading or the
        // task finishes, so a failed download leaves it pending.
        RefreshWallpaperSchedulePreferences.getInstance().markDownloadPending();
        List list = getDownloadTaskList(protocol);
        logger.debug("checkAndDownload list is null={}", list == null);
        if (list == null || list.size() <= 0) {
            RefreshWallpaperSchedulePreferences.getInstance().markDownloadDone();
        } else {
            // 阻塞直到下载结束或出错
            final CountDownLatch latch = new CountDownLatch(1);
            DownloadTask task = ProviderRegistry.getNewDownload().createTask("wallpaper-update",
                    list);
            task.addListener(new DownloadTaskCallBack(this, latch));
            task.start();
            try {
                // Waits with no timeout; the listener counts down on both finish and exception. An
                // interrupt is logged, and the method returns without waiting further.
                latch.await();
            } catch (Exception exception) {
                logger.error("", exception);
            }
        }
    }

    public final void updateFromServer(String wallpaperid) {
        logger.debug("updateFromServer start wallpaperid={}", wallpaperid);
        try {
            // The request event is logged before sending, so it is counted even if sending fails.
            IUaMap map = UaTracker.creatUaMap();
            map.append("id", wallpaperid);
            UaTracker.log(UaEvent.wallpaper_update_request, map);
            WallpaperUpdateProtocol protocol = new WallpaperUpdateProtocol();
            protocol.setWallpaperId(wallpaperid);
            UpdateFromServerCallBack updateFromServerCallBack = new UpdateFromServerCallBack(
                    this, wallpaperid);
            // The reply goes to UpdateFromServerCallBack, which stores it and then calls
            // checkAndDownload.
            ProviderRegistry.getServer().sendProtocol(protocol,
                    updateFromServerCallBack, 30000);
        } catch (Exception exception) {
            logger.error("", exception);
        } finally {
            logger.debug("updateFromServer end");
        }
    }

    /**
     * True when nothing is left to download, including when the description or its update list is
     * null, since both give a size of 0.
     */
    public final boolean isDownloadFinish(WallpaperUpdateProtocol protocol) {
        List list = getDownloadTaskList(protocol);
        int size = 0;
        if (list != null) {
            size = list.size();
        }
        logger.debug("isDownloadFinish size={}", size);
        return !(size != 0);
    }

    public final WallpaperUpdateProtocol readWallpaper(String wallpaperid) {
        logger.debug("read wallpaperId={}", wallpaperid);
        // Anything stored under the key that is not a WallpaperUpdateProtocol counts as absent and
        // gives null.
        DataStorage data = ProviderRegistry.getDocument().read("wallpaper_update", wallpaperid);
        WallpaperUpdateProtocol updateProtocol = null;
        if (data != null && data instanceof WallpaperUpdateProtocol) {
            updateProtocol = (WallpaperUpdateProtocol) data;
        }
        return updateProtocol;
    }

    /**
     * Downloads the files of a description already stored; if none is stored, the null protocol
     * just sets the done mark.
     */
    public final void downloadAll(String wallpaperid) {
        logger.debug("downloadAll wallpaperId={}", wallpaperid);
        checkAndDownload(readWallpaper(wallpaperid));
    }
}
