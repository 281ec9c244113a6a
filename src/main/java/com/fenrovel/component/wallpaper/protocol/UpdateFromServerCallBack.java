/*
 * Handles the reply to WallpaperUpdateManager.updateFromServer. It stores the update description
 * under the 'wallpaper_update' document key for the wallpaper id, downloads the files that are
 * missing, and then logs a finish event. Errors are ignored, so no finish event is logged for
 * them.
 */
package com.fenrovel.component.wallpaper.protocol;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.WallpaperUpdateProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

/**
 * 互动后台序列化存储
 */
final class UpdateFromServerCallBack implements IProtocolCallBack {

    final WallpaperUpdateManager manager;

    private final String wallpaperId;

    UpdateFromServerCallBack(WallpaperUpdateManager manager, String wallpaperId) {
        this.manager = manager;
        this.wallpaperId = wallpaperId;
    }

    @Override
    public final void handleError(ProtocolErrorPackage protocolErrorPackage) {
    }

    @Override
    public final void handleSimpleData(DataStorage simpleData) {
        manager.logger.debug("updateFromServer save start");
        WallpaperUpdateProtocol protocol = (WallpaperUpdateProtocol) simpleData;
        if (protocol != null) {
            manager.logger.debug("write wallpaper_update {} start", wallpaperId);
            // Saved before downloading, so readWallpaper can find the description even if the
            // download fails.
            ProviderRegistry.getDocument().putData("wallpaper_update", wallpaperId, protocol);
            manager.logger.debug("write wallpaper_update {} end", wallpaperId);
            // Blocks this callback until the download task finishes or fails, so the next log line
            // comes after the files are handled.
            manager.checkAndDownload(protocol);
            manager.logger.debug("updateFromServer save end size={}", protocol.getUpdateList().size());
        }
        // The finish event is logged even when the reply is null.
        IUaMap map = UaTracker.creatUaMap();
        map.append("id", wallpaperId);
        UaTracker.log(UaEvent.wallpaper_update_finish, map);
    }

}
