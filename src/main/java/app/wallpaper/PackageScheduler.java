/*
 * Refreshes wallpaper tags from the server when the wallpaper_tag schedule is due. The async reply
 * saves the tags to the tag store, records their ids in category preferences, notifies observers
 * and stores the reply's resolution id under "default_resolution_id". Right after the request is
 * queued, the send time is written under "last_send_package_" plus the schedule key. queryPackages
 * reads tags back from that same store.
 */
package app.wallpaper;

import android.database.Cursor;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.WallpaperTag;
import com.fenrovel.common.data.simple.protocol.WallpaperTagsProtocol;
import com.fenrovel.component.perference.DefinedXmlPreferences;
import com.fenrovel.component.perference.CategoryInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.wallpaper.support.PackageShedules;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.ArrayList;
import java.util.List;

public final class PackageScheduler {

    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Created on the first getInstance call.
     */
    private static PackageScheduler instance;

    public static PackageScheduler getInstance() {
        if (instance == null) {
            instance = new PackageScheduler();
        }
        return instance;
    }

    /**
     * The caller owns the returned cursor and should close it when done.
     */
    public static Cursor queryPackages() {
        return ProviderRegistry.getDatabase().getTagStore().queryShowAllTag();
    }

    /**
     * Returns true only when the schedule was due and the request was queued; false when it is not
     * due or anything throws. isDue is checked whatever force is.
     */
    public final boolean sendPackageRequest(boolean force) {
        try {
            PackageShedules shedule = new PackageShedules();
            PackageShedules.SheduleKey key = PackageShedules.SheduleKey.wallpaper_tag;
            if (shedule.isDue(key)) {
                IProtocolCallBack callBack = new IProtocolCallBack() {

                    @Override
                    public void handleError(ProtocolErrorPackage p) {
                    }

                    @Override
                    public void handleSimpleData(DataStorage simpleData) {
                        // The cast assumes the reply is a WallpaperTagsProtocol.
                        WallpaperTagsProtocol wallpaperTagsProtocol = (WallpaperTagsProtocol) simpleData;
                        List<WallpaperTag> wallpaperTagDatas = wallpaperTagsProtocol.getTagList();
                        // A null tag list skips the save and notification, but the resolution id
                        // below is still stored.
                        if (wallpaperTagDatas != null) {
                            ProviderRegistry.getDatabase().getTagStore().saveAll(wallpaperTagDatas);
                            List<String> labelTypeIds = new ArrayList<String>();
                            // Ids keep the order the server sent the tags in.
                            for (int i = 0; i < wallpaperTagDatas.size(); i++) {
                                labelTypeIds.add(wallpaperTagDatas.get(i).getId());
                            }
                            CategoryInfoPreferences.getInstance()
                                    .updateTags(labelTypeIds);
                            // Notified after the preferences update, so observers see the tags and
                            // their ids together.
                            ProviderRegistry.getDatabase().getTagStore().notifyChanged();
                        }
                        // Stored as returned, even when null.
                        String resolutionId = wallpaperTagsProtocol.getResolutionId();
                        DefinedXmlPreferences.getInstance()
                                .putString("default_resolution_id", resolutionId);
                    }

                };
                if (force) {
                    ProviderRegistry.getServer().sendProtocolAsync(new WallpaperTagsProtocol(),
                            callBack);
                } else {
                    ProviderRegistry.getServer().sendProtocolAsync(new WallpaperTagsProtocol(),
                            callBack);
                }
                // Time in milliseconds, written when the request is queued rather than when a
                // reply arrives, so it is recorded whatever the reply turns out to be.
                DefinedXmlPreferences.getInstance().putString(
                        "last_send_package_" + key.getKey(),
                        String.valueOf(System.currentTimeMillis()));
                return true;
            }
        } catch (Exception e) {
            logger.warn("", e);
        }
        return false;
    }
}
