/*
 * Imports bundled content into the local database when the app's software version changes.
 * saveAllResourcesIntoDb drives the work. It first calls clearLocalResources, then imports cash
 * slide content, panels, wallpaper tags, the wallpaper list, per-wallpaper resources and daily
 * wallpapers in that order, and may then save the current system wallpaper. Each phase reads from
 * the ProviderRegistry document store, mostly keyed by language with en_US as fallback, then
 * writes a database store and notifies it. Both public methods are static synchronized and share
 * the class lock, and each records its version only after its last step.
 */
package com.fenrovel.planting.utils;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.CashSlideData;
import com.fenrovel.common.data.simple.local.PanelData;
import com.fenrovel.common.data.simple.local.TimedContent;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.data.simple.local.WallpaperTag;
import com.fenrovel.common.data.simple.protocol.PanelListProtocol;
import com.fenrovel.common.data.simple.protocol.QueryWallpaperProtocol;
import com.fenrovel.common.data.simple.protocol.TaskListProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperDailyProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperListProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperTagsProtocol;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ResourceReader;
import com.fenrovel.common.phone.util.TimeUtil;
import com.fenrovel.component.perference.DefinedXmlPreferences;
import com.fenrovel.component.perference.PetSysStatusPreference;
import com.fenrovel.component.perference.CategoryInfoPreferences;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DataStore;
import com.fenrovel.component.provider.impl.ItemStore;
import com.fenrovel.component.provider.impl.WallpaperDailyStore;
import com.fenrovel.component.provider.impl.WallpaperTagStore;
import com.fenrovel.component.shortcut.ShortcutHandler;
import com.fenrovel.util.function.Product;
import com.fenrovel.util.function.WallpaperSetting;
import com.fenrovel.util.function.WallpaperXmlParser;
import com.fenrovel.wallpaper.support.PackageShedules;
import com.fenrovel.wallpaper.support.WallpaperFiles;
import com.selrorix.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;
import app.wallpaper.WallpaperHelper;

public class ResourceDbLoader {
    private static Logger log;

    static {
        log = LoggerFactory.getLogger(ResourceDbLoader.class);
    }

    public ResourceDbLoader() {
        super();
    }

    /**
     * Walks the tree depth first. A directory has each of its entries visited recursively. A
     * regular file whose absolute path ends in .pet is renamed to the path
     * PathHelper.mapPetExtension returns for it. Other files are left alone, and the boolean from
     * renameTo is not checked.
     */
    private static void renamePetFiles(File rootFile) {
        if(rootFile.isDirectory()) {
            File[] subFiles = rootFile.listFiles();
            int count = subFiles.length;
            for(int i = 0; i < count; ++i) {
                ResourceDbLoader.renamePetFiles(subFiles[i]);
            }

            return;
        }

        if(rootFile.isFile()) {
            String petPath = rootFile.getAbsolutePath();
            if(petPath.endsWith(".pet")) {
                String newPath = PathHelper.mapPetExtension(petPath);
                ResourceDbLoader.log.info("rename path:" + newPath);
                File newPetFile = new File(newPath);
                rootFile.renameTo(newPetFile);
            }
        }
    }

    public static boolean isReady() {
        return ProviderRegistry.getStatus().isReady();
    }

    /**
     * Does its work only when UserInfoPreferences reports the local soft as changed, and otherwise
     * returns false at once. It returns true after the last step. Any Exception, including an
     * InterruptedException from the pauses, is logged and gives false; phases already done stay in
     * place and the local soft is not recorded.
     */
    public static synchronized boolean saveAllResourcesIntoDb() {
        String contentType = "content";
        if(UserInfoPreferences.getInstance().isLocalSoftChanged()) {
            ResourceDbLoader.log.info("local soft is not equal soft");
            try {
                // clearLocalResources makes its own check on the wallpaper soft, and its boolean
                // result is not used here, so this phase goes on whether or not anything was
                // cleared.
                ResourceDbLoader.clearLocalResources();
                // The lock screen is cleared before any new content is written, and it is reloaded
                // further down once the wallpaper list is in.
                ProviderRegistry.getLockscreen().clearLockscreen();
                long startTime = System.currentTimeMillis();
                ResourceDbLoader.log.info("saveAdvertiseContentDataIntoDb start");
                DataStore contentStore = ProviderRegistry.getDatabase().getContentStore();
                DataStorage simpleData = ProviderRegistry.getDocument().read(contentType, "cashslide_list");
                if(simpleData != null) {
                    // Each cash slide becomes a cash_slide content row. The row is saved first,
                    // then its image asset is copied to the resource path. Only a successful copy
                    // marks the row in panel, so a failed copy is logged, leaves the row saved but
                    // unmarked, and the loop goes on.
                    Iterator taskIterator = ((TaskListProtocol)simpleData).getTaskList().iterator();
                    while(true) {
                        if(!taskIterator.hasNext()) {
                            break;
                        }

                        Object item = taskIterator.next();
                        TimedContent content = new TimedContent();
                        content.setId(((CashSlideData)item).getId());
                        content.setTimeStart(((CashSlideData)item).getTimeStart());
                        content.setTimeEnd(((CashSlideData)item).getTimeEnd());
                        content.setTimeType(((CashSlideData)item).getTimeType());
                        content.setEnabled(((CashSlideData)item).getEnabled());
                        content.setSequence(((CashSlideData)item).getSequence());
                        content.setContentType("cash_slide");
                        contentStore.save(content);
                        try {
                            FileUtils.writeBytes(ResourceReader.readAssetBytes(((CashSlideData)item).getImage().getPath()), PathHelper.getResourcePath(((CashSlideData)item).getImage().getPath()));
                            contentStore.markInPanel(content.getId(), content.getContentType());
                        }
                        catch(Exception e) {
                            ResourceDbLoader.log.warn(((Throwable)e));
                        }
                    }

                    // Listeners are notified once after the whole list, not per item, and only
                    // when the list was read.
                    ProviderRegistry.getCashSlide().notifyDataChanged();
                }
                else {
                    ResourceDbLoader.log.info("saveAdvertiseContentDataIntoDb simpleData is null");
                }

                ResourceDbLoader.log.info("saveAdvertiseContentDataIntoDb end time " + (System.currentTimeMillis() - startTime));
                ResourceDbLoader.savePanelIntoDb();
                ResourceDbLoader.saveWallpaperTagIntoDb();
                // Each half-second pause only delays the next phase. An interruption propagates to
                // the outer catch, and the method then returns false.
                Thread.sleep(500);
                TimeUtil.markStartTime();
                ResourceDbLoader.log.info("[WallpaperListIntoDB]");
                // Both the current-language and en_US entries are reset with null before reading.
                // The language entry is read first, and en_US is read only when that yields null.
                // With language fr_FR, the keys tried are fr_FR and then en_US.
                ProviderRegistry.getDocument().putData("wallpaper_list", ProviderRegistry.getStatus().getLanguage(), null);
                ProviderRegistry.getDocument().putData("wallpaper_list", "en_US", null);
                simpleData = ProviderRegistry.getDocument().read("wallpaper_list", ProviderRegistry.getStatus().getLanguage());
                String defaultLocale = "en_US";
                if(simpleData == null) {
                    simpleData = ProviderRegistry.getDocument().read("wallpaper_list", defaultLocale);
                }

                if(simpleData != null) {
                    List<WallpaperLocalData> localList = null;
                    // The list may come as either protocol type. Any other type leaves localList
                    // null, so the item store is neither written nor notified.
                    if((simpleData instanceof WallpaperListProtocol)) {
                        localList = ((WallpaperListProtocol)simpleData).getLocalList();
                    }
                    else if((simpleData instanceof QueryWallpaperProtocol)) {
                        localList = ((QueryWallpaperProtocol)simpleData).getLocalDataList();
                    }

                    if(localList != null) {
                        ItemStore wallpaperStore = ProviderRegistry.getDatabase().getItemStore();
                        // saveAll writes all the rows and commit makes them visible.
                        // The lock screen reload must come after the commit to see the new list.
                        wallpaperStore.saveAll(localList);
                        wallpaperStore.notifyChanged();
                    }
                }

                // Runs even when no wallpaper list was found. The elapsed time logged next is
                // measured from the markStartTime call above.
                ProviderRegistry.getLockscreen().reloadLockscreen();
                ResourceDbLoader.log.info("[WallpaperListIntoDB][end][{}]", TimeUtil.elapsedSinceMark());
                Thread.sleep(500);
                ResourceDbLoader.saveWallpaperResourceIntoDb();
                Thread.sleep(500);
                startTime = System.currentTimeMillis();
                ResourceDbLoader.log.info("saveWallpaperDailyIntoDb start");
                // Daily data reuses the wallpaper_list document under daily_ prefixed keys, so
                // language fr_FR tries daily_fr_FR and then daily_en_US, after both are reset with
                // null.
                String dailyKey = "daily_" + ProviderRegistry.getStatus().getLanguage();
                ProviderRegistry.getDocument().putData("wallpaper_list", dailyKey, null);
                ProviderRegistry.getDocument().putData("wallpaper_list", "daily_" + defaultLocale, null);
                simpleData = ProviderRegistry.getDocument().read("wallpaper_list", dailyKey);
                if(simpleData == null) {
                    simpleData = ProviderRegistry.getDocument().read("wallpaper_list", "daily_" + defaultLocale);
                }

                if(simpleData == null) {
                    ResourceDbLoader.log.info("simpleData is null");
                }
                else if((simpleData instanceof WallpaperDailyProtocol)) {
                    List dailyList = ((WallpaperDailyProtocol)simpleData).getDailyList();
                    List deleteDayList = ((WallpaperDailyProtocol)simpleData).getDeleteDayList();
                    // A null or empty daily list skips the store entirely, so deleteDayList is not
                    // applied on its own either.
                    if(dailyList != null && dailyList.size() > 0) {
                        WallpaperDailyStore dailyStore = ProviderRegistry.getDatabase().getDailyWallpaperTable();
                        dailyStore.updateDailyWallpapers(dailyList, deleteDayList);
                        dailyStore.notifyChanged();
                    }
                    else {
                        ResourceDbLoader.log.info("saveWallpaperDailyIntoDb list is null or empty");
                    }
                }
                else {
                    ResourceDbLoader.log.info("saveWallpaperDailyIntoDb simpleData not SimpleWallpaperDailyProtocol");
                }

                ResourceDbLoader.log.info("saveWallpaperDailyIntoDb end time " + (System.currentTimeMillis() - startTime));
                // Runs only when a local soft was recorded before. A non-zero preset paper id
                // saves the system wallpaper as a local item. Zero uploads a screenshot and, when
                // no wallpaper is set, makes its cache key the next theme.
                if(UserInfoPreferences.getInstance().getLocalSoft() != null) {
                    if(ProviderRegistry.getStatus().getPaperId() != 0) {
                        ResourceDbLoader.saveCurrentWallpaper();
                    }
                    else {
                        String cacheKey = WallpaperHelper.uploadCurrentScreenshot();
                        if(WallpaperSetting.getWallpaper() == null) {
                            WallpaperSetting.setNextTheme(cacheKey);
                        }
                    }
                }
                else {
                    ResourceDbLoader.log.debug("LocalSoft is null");
                }

                ResourceDbLoader.log.debug("invoke ResourceUtils.saveWallpaperListIntoDb finish");
                new PackageShedules();
                PackageShedules.resetLastSend(PackageShedules.SheduleKey.wallpaper_list);
                PackageShedules.resetLastSend(PackageShedules.SheduleKey.wallpaper_tag);
                // Recording the local soft is the last step, so a run that throws earlier keeps
                // the old value and returns false.
                UserInfoPreferences.getInstance().recordLocalSoft();
                return true;
            }
            catch(Exception e) {
                LoggerFactory.getLogger(ResourceDbLoader.class).error("", ((Throwable)e));
            }
        }

        return false;
    }

    /**
     * Does its work only when the wallpaper soft has changed, and returns true after recording it.
     * An unchanged soft gives false, and so does any Exception, which is logged and leaves the
     * wallpaper soft unrecorded. The steps run in this order: refresh the UI and status, handle
     * the preset paper, write the version file, delete the local directories, rename old .pet
     * files, install the shortcut, mark init and record the soft.
     */
    public static synchronized boolean clearLocalResources() {
        if(UserInfoPreferences.getInstance().isWallpaperSoftChanged()) {
            try {
                ProviderRegistry.getUI().getStateHolder().updateWallpaper(WallpaperSetting.getWallpaper());
                // Status is reloaded before getPaperId, so the id read next comes from the
                // refreshed state.
                ProviderRegistry.getStatus().reload();
                int presetId = ProviderRegistry.getStatus().getPaperId();
                ResourceDbLoader.log.info("loadResource: " + presetId);
                // A paper id of zero skips this block. Otherwise its source data is deleted and,
                // if no wallpaper is set, the id as text (7 becomes "7") is queued as the next
                // theme.
                if(presetId != 0) {
                    WallpaperXmlParser.deleteWallpaperSourceData(String.valueOf(presetId));
                    if(StringUtils.isEmpty(WallpaperSetting.getWallpaper())) {
                        WallpaperSetting.setNextTheme(String.valueOf(presetId));
                    }
                }

                WallpaperFiles.writeVersionFile();
                // With Product.telecom enabled, the current system wallpaper is saved as a local
                // item here, before the local directories are removed.
                if(Product.telecom.isEnable()) {
                    ResourceDbLoader.saveCurrentWallpaper();
                }

                // Both local directories are removed with their contents: local/ under the
                // resource path and local/ under the user directory.
                File resourceLocalDir = new File(PathHelper.getResourcePath("local/"));
                ResourceDbLoader.log.debug("FileUtils.deleteDir:{}", resourceLocalDir.getAbsolutePath());
                FileUtils.deleteRecursively(resourceLocalDir);
                File userLocalDir = new File(PathHelper.getUserDir() + "local/");
                ResourceDbLoader.log.debug("FileUtils.deleteDir:{}", userLocalDir.getAbsolutePath());
                FileUtils.deleteRecursively(userLocalDir);
                String localSoft = UserInfoPreferences.getInstance().getLocalSoft();
                // Versions up to 2.4 need their .pet wallpaper files renamed
                if(localSoft == null || localSoft.equals("2.4") || (localSoft.equals("2.3")) || (localSoft.equals("2.2")) || (localSoft.equals("2.1")) || (localSoft.equals("2.0"))) {
                    File wallpaperDir = new File(PathHelper.getResourcePath("wallpaper"));
                    ResourceDbLoader.renamePetFiles(wallpaperDir);
                    ResourceDbLoader.log.debug("renameFile :{}", wallpaperDir.getAbsolutePath());
                }

                // The shortcut install and the init flag come after the file work, so any earlier
                // exception skips them.
                ShortcutHandler.getInstance().installShortcut();
                PetSysStatusPreference.getInstance().markHadInit();
                UserInfoPreferences.getInstance().recordWallpaperSoft();
                return true;
            }
            catch(Exception e) {
                LoggerFactory.getLogger(ResourceDbLoader.class).error("", ((Throwable)e));
            }
        }

        return false;
    }

    /**
     * For each item in the resource_ list for the current language, falling back to
     * resource_en_US, the item's WallpaperSource from the UI local item store supplies rows for
     * the resource store. The item is then updated in the item store with cache key "1". The item
     * store is notified once at the end, and only when the list is non-empty.
     */
    private static void saveWallpaperResourceIntoDb() {
        DataStorage simpleData;
        ItemStore wallpaperStore = ProviderRegistry.getDatabase().getItemStore();
        long startTime = System.currentTimeMillis();
        ResourceDbLoader.log.info("WallpaperResourceIntoDB start");
        String resourceKey = "resource_" + ProviderRegistry.getStatus().getLanguage();
        ProviderRegistry.getDocument().putData("wallpaper_list", resourceKey, null);
        ProviderRegistry.getDocument().putData("wallpaper_list", "resource_en_US", null);
        String defaultLocale = "en_US";
        try {
            // Unlike the caller's pauses, an interruption of this one-second wait is only logged,
            // and the read below still runs.
            Thread.sleep(1000);
        }
        catch(Exception e) {
            ResourceDbLoader.log.error("", ((Throwable)e));
        }

        simpleData = ProviderRegistry.getDocument().read("wallpaper_list", resourceKey);
        if(simpleData == null) {
            simpleData = ProviderRegistry.getDocument().read("wallpaper_list", "resource_" + defaultLocale);
        }

        if(simpleData == null) {
            ResourceDbLoader.log.info("simpleData is null");
        }
        else {
            List<WallpaperLocalData> localList = null;
            if((simpleData instanceof WallpaperListProtocol)) {
                localList = ((WallpaperListProtocol)simpleData).getLocalList();
            }
            else if((simpleData instanceof QueryWallpaperProtocol)) {
                localList = ((QueryWallpaperProtocol)simpleData).getLocalDataList();
            }

            if(localList == null || localList.size() <= 0) {
                ResourceDbLoader.log.info("WallpaperResourceIntoDB list is null or empty");
            }
            else {
                Iterator localIterator = localList.iterator();
                while(localIterator.hasNext()) {
                    Object item = localIterator.next();
                    // An item with no source saves no resource rows, but it still gets its cache
                    // key and its update.
                    WallpaperSource source = ProviderRegistry.getUI().getLocalItemStore().getWallpaperSource(((WallpaperLocalData)item).getId());
                    if(source != null) {
                        ProviderRegistry.getDatabase().getResourceStore().saveAll(source.getResourceList());
                    }

                    ((WallpaperLocalData)item).setCacheKey("1");
                    wallpaperStore.update(((WallpaperLocalData)item));
                }

                ProviderRegistry.getDatabase().getItemStore().notifyChanged();
            }
        }

        ResourceDbLoader.log.info("WallpaperResourceIntoDB end time " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Inserts every panel and its children as "panel" content rows. Folder panels are always
     * marked downloaded and enabled. Others are marked only when a non-empty icon asset was
     * written, so a missing icon leaves the row inserted but disabled.
     */
    private static void savePanelIntoDb() {
        String keyPrefix = "panel_";
        long startTime = System.currentTimeMillis();
        ResourceDbLoader.log.info("savePanelIntoDb start");
        DataStore contentStore = ProviderRegistry.getDatabase().getContentStore();
        // The result is cast to PanelListProtocol outside any try, so a different type throws out
        // of this method and makes saveAllResourcesIntoDb return false.
        Object simpleData = ProviderRegistry.getDocument().read("content", "panel_list");
        if(simpleData == null) {
            ResourceDbLoader.log.info("savePanelIntoDb simpleData is null");
        }
        else {
            Iterator panelIterator = ((PanelListProtocol)simpleData).getPanelList().iterator();
            while(true) {
                if(!panelIterator.hasNext()) {
                    break;
                }

                Object panel = panelIterator.next();
                TimedContent content = new TimedContent();
                content.setId(((PanelData)panel).getId());
                content.setTimeStart(((PanelData)panel).getTimeStart());
                content.setTimeEnd(((PanelData)panel).getTimeEnd());
                content.setTimeType(((PanelData)panel).getTimeType());
                content.setEnabled(((PanelData)panel).getEnabled());
                content.setSequence(((PanelData)panel).getSequence());
                content.setContentType("panel");
                // The row is saved before the icon work. An exception there is logged, and the
                // panel's children are still processed.
                contentStore.save(content);
                try {
                    if(((PanelData)panel).isDirectory()) {
                        contentStore.markExisted(content.getId(), content.getContentType());
                        contentStore.markInPanel(content.getId(), content.getContentType());
                    }
                    else {
                        byte[] iconBytes = ResourceReader.readAssetBytes(((PanelData)panel).getIcon().getPath());
                        if(iconBytes != null && iconBytes.length > 0) {
                            FileUtils.writeBytes(iconBytes, PathHelper.getResourcePath(((PanelData)panel).getIcon().getPath()));
                            contentStore.markExisted(content.getId(), content.getContentType());
                            contentStore.markInPanel(content.getId(), content.getContentType());
                        }
                    }

                    // Each panel is also stored in the content document under panel_ plus its id,
                    // so id 7 gives panel_7. This happens even when the icon was empty, but not
                    // when writing the icon threw.
                    ProviderRegistry.getDocument().putData("content", keyPrefix + ((PanelData)panel).getId(), (PanelData)panel);
                }
                catch(Exception e) {
                    ResourceDbLoader.log.error("", ((Throwable)e));
                }

                // Only one level of children is visited. Each child is handled like a non-folder
                // panel whatever its own type, with the same panel_ key scheme.
                Iterator childIterator = ((PanelData)panel).getList().iterator();
                while(childIterator.hasNext()) {
                    Object child = childIterator.next();
                    TimedContent childContent = new TimedContent();
                    childContent.setId(((PanelData)child).getId());
                    childContent.setTimeStart(((PanelData)child).getTimeStart());
                    childContent.setTimeEnd(((PanelData)child).getTimeEnd());
                    childContent.setTimeType(((PanelData)child).getTimeType());
                    childContent.setEnabled(((PanelData)child).getEnabled());
                    childContent.setSequence(((PanelData)child).getSequence());
                    childContent.setContentType("panel");
                    contentStore.save(childContent);
                    try {
                        byte[] childIconBytes = ResourceReader.readAssetBytes(((PanelData)child).getIcon().getPath());
                        if(childIconBytes != null && childIconBytes.length > 0) {
                            FileUtils.writeBytes(childIconBytes, PathHelper.getResourcePath(((PanelData)child).getIcon().getPath()));
                            contentStore.markExisted(childContent.getId(), childContent.getContentType());
                            contentStore.markInPanel(childContent.getId(), childContent.getContentType());
                        }

                        ProviderRegistry.getDocument().putData("content", keyPrefix + ((PanelData)child).getId(), (PanelData)child);
                    }
                    catch(Exception e0) {
                        ResourceDbLoader.log.error("", ((Throwable)e0));
                    }
                }
            }

            // The panel notice is sent once after every panel is done, and only when the panel
            // list was read.
            ProviderRegistry.getPanel().notifyHasNewPanelData();
        }

        ResourceDbLoader.log.info("savePanelIntoDb end time " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Reads tags for the current language only, with no en_US fallback, and only logs when the
     * result is null.
     */
    private static void saveWallpaperTagIntoDb() {
        long startTime = System.currentTimeMillis();
        ResourceDbLoader.log.info("WallpaperTagIntoDB start");
        WallpaperTagsProtocol tags = ((WallpaperTagsProtocol)ProviderRegistry.getDocument().read("wallpaper_tags", ProviderRegistry.getStatus().getLanguage()));
        if(tags != null) {
            WallpaperTagStore tagStore = ProviderRegistry.getDatabase().getTagStore();
            List tagIds = new ArrayList<>();
            int i = 0;
            // Tag ids are collected in list order and handed to CategoryInfoPreferences before the
            // tags themselves are saved and the store is notified.
            while(i < tags.getTagList().size()) {
                tagIds.add(((WallpaperTag)tags.getTagList().get(i)).getId());
                ++i;
            }

            CategoryInfoPreferences.getInstance().updateTags(tagIds);
            tagStore.saveAll(tags.getTagList());
            tagStore.notifyChanged();
        }

        ResourceDbLoader.log.info("WallpaperTagIntoDB end time " + (System.currentTimeMillis() - startTime));
    }

    /**
     * Skipped when Product.la is enabled or the wallpaper was already saved. The bitmap utils
     * encode the system wallpaper bytes into an id, and an empty id leaves savedData null.
     * Otherwise the item with that id is renamed to the localized local name, hidden and selected
     * in settings, and its id is stored under local_wallpaper_id.
     */
    private static void saveCurrentWallpaper() {
        WallpaperLocalData savedData;
        if(!Product.la.isEnable() && !PetSysStatusPreference.getInstance().isSavedCurrentWallpaper()) {
            ResourceDbLoader.log.debug("invoke LocalWallpaper.saveCurrentWallpaper");
            byte[] wallpaperBytes = ResourceDbLoader.getCurrentWallpaperBytes();
            String wallpaperId = ProviderRegistry.getUI().getBitmapUtils().encode(wallpaperBytes);
            if(StringUtils.isEmpty(wallpaperId)) {
                savedData = null;
            }
            else {
                String localName = ProviderRegistry.getContext().getText(R.string.wallpaper_local_name).toString();
                ItemStore wallpaperStore = ProviderRegistry.getDatabase().getItemStore();
                savedData = wallpaperStore.findById(wallpaperId);
                savedData.setName(localName);
                wallpaperStore.update(savedData);
                ProviderRegistry.getUI().getSettingsStore().markHidden(savedData.getId());
                ProviderRegistry.getUI().getSettingsStore().markSelected(savedData.getId());
                ProviderRegistry.getDatabase().getItemStore().notifyChanged();
                DefinedXmlPreferences.getInstance().putString("local_wallpaper_id", wallpaperId);
            }

            // The saved flag is set only when an item was updated, so an empty id lets a later
            // call try again.
            if(savedData != null) {
                PetSysStatusPreference.getInstance().markSavedCurrentWallpaper();
            }
        }
    }

    /**
     * Returns the system wallpaper as JPEG bytes. It returns null when there is no drawable or
     * bitmap, or when fetching it throws; a drawable that is not a BitmapDrawable fails the cast
     * and also gives null.
     */
    private static byte[] getCurrentWallpaperBytes() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(ProviderRegistry.getContext());
        Bitmap bitmap = null;
        try {
            BitmapDrawable drawable = ((BitmapDrawable)wallpaperManager.getDrawable());
            if(drawable != null) {
                bitmap = drawable.getBitmap();
            }
        }
        catch(Throwable e) {
            ResourceDbLoader.log.error("", e);
        }

        if(bitmap == null) {
            return null;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 100 is the top of the 0 to 100 JPEG quality range.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }
}
