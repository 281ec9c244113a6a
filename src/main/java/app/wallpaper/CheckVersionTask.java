/*
 * Gathers the versions of locally downloaded wallpapers and sends them to the server as an update
 * check. Each stored download task whose id does not start with "-" and that has a wallpaper
 * source in the local item store adds an id-to-version entry to the protocol's map. The request is
 * then sent asynchronously, and VersionResultCallback applies the reply.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.data.simple.protocol.WallpaperCheckUpdateProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;

import java.util.List;
import java.util.Map;

final class CheckVersionTask implements Runnable {
    final VersionChecker versionChecker;

    CheckVersionTask(VersionChecker paramVersionChecker) {
        versionChecker = paramVersionChecker;
    }

    @Override
    public final void run() {
        WallpaperCheckUpdateProtocol protocol = new WallpaperCheckUpdateProtocol();
        Map<String, String> checkUpdateMap = protocol.getCheckUpdateMap();
        List<CustomerDownloadTaskData> all = ProviderRegistry.getDatabase().getDownloadTaskStore().getAll();
        if (all != null) {
            for (CustomerDownloadTaskData data : all) {
                String id = data.getId();
                // Ids beginning with "-" are passed over. For example, "-7" is skipped while "42"
                // is looked up in the item store.
                if (!id.startsWith("-")) {
                    WallpaperSource source = ProviderRegistry.getUI().getLocalItemStore().getWallpaperSource(id);
                    // A task with no matching wallpaper source adds nothing to the request.
                    if (null != source) {
                        String version = source.getVersion();
                        checkUpdateMap.put(id, version);
                        VersionChecker.LOG.info("handle id:{} version:{}", id, version);
                    }
                }
            }
        }
        // The request goes out even when nothing was added, such as when the store returned null
        // or an empty list.
        ProviderRegistry.getServer().sendProtocolAsync(protocol, new VersionResultCallback(versionChecker));
    }
}
