/*
 * Applies the reply to a wallpaper update check. Each returned wallpaper that matches a stored
 * download task by id has its version written into that task, and the store is updated when the
 * version differs. Ids without a task are ignored. A null or empty list changes nothing.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.protocol.WallpaperCheckUpdateProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadTaskStore;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.List;

final class VersionResultCallback implements IProtocolCallBack {
    final VersionChecker versionChecker;

    VersionResultCallback(VersionChecker paramVersionChecker) {
        versionChecker = paramVersionChecker;
    }

    @Override
    public final void handleError(ProtocolErrorPackage paramProtocolErrorPackage) {
    }

    @Override
    public final void handleSimpleData(DataStorage dataStorage) {
        WallpaperCheckUpdateProtocol checkUpdateProtocol = (WallpaperCheckUpdateProtocol) dataStorage;
        List<WallpaperLocalData> localDataList = checkUpdateProtocol.getLocalDataList();
        if (localDataList != null && localDataList.size() > 0) {
            DownloadTaskStore store = ProviderRegistry.getDatabase().getDownloadTaskStore();
            for (WallpaperLocalData localData : localDataList) {
                String newVersion = localData.getVersion();
                // The lookup uses the ids CheckVersionTask put into the request map.
                CustomerDownloadTaskData data = store.findTask(localData.getId());
                if (data != null) {
                    VersionChecker.LOG.info("newVersion:{} oldVersion:{}", newVersion, data.getVersion());
                    // If a stored version equals the returned one, that task is skipped and
                    // the rest of the list is still processed.
                    if (data.getVersion() != null && data.getVersion().equals(newVersion)) {
                        continue;
                    }
                    // A null stored version never counts as equal, so it is always replaced. For
                    // example, stored null and returned "3" make the task "3", while stored "3"
                    // and returned "3" skip the write.
                    data.setVersion(newVersion);
                    store.update(data);
                }
            }
        }

    }
}
