/*
 * Keeps one process-wide pager of lock screen wallpaper pages and answers the ConfigStore calls
 * using the settings store, the status provider and the saved wallpaper setting.
 * updateWallpaperList2 rebuilds the pager from two sources: downloaded ids plus the current
 * wallpaper, and pending (recommended) ids. Paging and marking calls then move or consume the
 * pager's preview position. After most calls that change pages or the current wallpaper,
 * updateIsSupportLockscreen2 hands the preview id to the wallpaper provider and recomputes the
 * support flag. Marking a preview read or applied writes through to the settings store.
 */
package com.selrorix.lockscreen.main;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ConfigStore;
import com.fenrovel.component.provider.impl.ConfigStoreListener;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.WallpaperSetting;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LockscreenWallpaperManager implements ConfigStore {
    private Logger LOG = LoggerFactory.getLogger(LockscreenWallpaperManager.class);
    private static LockscreenWallpaperManager INSTANCE;
    /**
     * The manager's only page state; every page query and move is delegated to it.
     */
    private WallpaperPageList pager = new WallpaperPageList();
    /**
     * Recomputed by updateIsSupportLockscreen2, and it stays false while there is no preview id.
     */
    private boolean supportLockscreen = false;
    private ConfigStoreListener listener;

    private LockscreenWallpaperManager() {
    }

    /**
     * Adds itemId only when it is non-null, not "0" and not already present by equals, so
     * localList never gains duplicates. Every element is cast to String, so a list holding other
     * types fails with ClassCastException.
     */
    private static void addIfAbsent(List list, String itemId) {
        if(itemId != null && !"0".equals(itemId)) {
            boolean flag = false;
            Iterator item = list.iterator();

            while(item.hasNext()) {
                if(itemId.equals((String)item.next())) {
                    flag = true;
                    break;
                }
            }

            if(!flag) {
                list.add(itemId);
            }
        }

    }

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot build
     * two. Nothing resets INSTANCE.
     */
    public static synchronized ConfigStore getInstance() {
        if(INSTANCE == null) {
            INSTANCE = new LockscreenWallpaperManager();
        }

        return INSTANCE;
    }

    /**
     * The preview id is read through getCurPreviewId, which logs on each call. When it exists, it
     * is handed to the wallpaper provider before the engine check, and the flag becomes the
     * plugin's hasEngine result; the other values logged beside it do not affect the flag.
     */
    private void updateIsSupportLockscreen2() {
        this.LOG.info("[updateIsSupportLockscreen()] getCurPreviewID:{}", this.getCurPreviewId());
        if(this.getCurPreviewId() != null) {
            ProviderRegistry.getWallpaper().setPreviewId(this.getCurPreviewId());
            boolean engine = ProviderRegistry.getPlugin().hasEngine();
            this.LOG.info("isSupport:{} Function:{} existEnginCard:{}", Boolean.valueOf(true), Boolean.valueOf(Function.engine_default_unlock_prop.isEnable()), Boolean.valueOf(engine));
            this.supportLockscreen = engine;
        } else {
            this.supportLockscreen = false;
        }
        this.LOG.info("[updateIsSupportLockscreen()] isSupportLockscreen:{} ", Boolean.valueOf(this.supportLockscreen));
    }

    /**
     * Applying a recommended preview: the pager moves it from the recommended pages into the local
     * list, and the settings store hides it. A null or empty preview id does nothing.
     */
    private void markCurPreviewApplied() {
        String recommendedId = this.pager.getCurPreviewId();
        this.LOG.debug("========= cur markLike recommendedId:{}", recommendedId);
        if(!StringUtils.isEmpty(recommendedId)) {
            this.pager.markCurPreviewReaded();
            this.LOG.debug("========= cur markCurPreviewApplyed recommendedId:{}", recommendedId);
            ProviderRegistry.getUI().getSettingsStore().markHidden(recommendedId);
        }

    }

    @Override
    public final String getCurPreviewId() {
        String id = this.pager.getCurPreviewId();
        this.LOG.info("[getCurPreviewID] getCurPreviewID " + id);
        return id;
    }

    @Override
    public final void setListener(ConfigStoreListener listener) {
        this.listener = listener;
    }

    @Override
    public final void setCurWallpaperId(String paperID) {
        this.LOG.info("========= setCurWallpaperID paperId:{}", paperID);

        // Must run before setCurWallpaper, which searches only the local list and moves curIndex
        // to the last local page. Otherwise a preview still on a recommended page would not be
        // found and would lose its page.
        if(this.pager.isRecommendedPage()) {
            markCurPreviewApplied();
        }

        this.pager.setCurWallpaper(paperID, true);
        updateIsSupportLockscreen2();
    }

    /**
     * With refresh true, a non-null showWallpaperId becomes the current wallpaper. With refresh
     * false, the saved setting stays current and showWallpaperId is only previewed. Either way the
     * pending ids are rebuilt into recommended pages.
     */
    @Override
    public final void updateWallpaperList2(String showWallpaperId, boolean refresh) {
        this.LOG.info("[updateWallpaperList()] ProviderRegistry.getStatus().isSdcardMounted():{}", Boolean.valueOf(ProviderRegistry.getStatus().isSdcardMounted()));
        String wallpaperId;
        if(showWallpaperId != null && refresh) {
            wallpaperId = showWallpaperId;
        } else {
            wallpaperId = WallpaperSetting.getWallpaper();
        }

        this.LOG.info("[updateWallpaperList] WallpaperSetting.wallpaperId:{} showWallpaperId:{}", wallpaperId, showWallpaperId);
        // With wallpapers enabled but no SD card, the list collapses to the single saved
        // wallpaper.
        if(ProviderRegistry.getStatus().isWallpaperEnabled() && !ProviderRegistry.getStatus().isSdcardMounted()) {
            this.LOG.error("isSDCardMounted");
            this.resetWallpaperList();
        } else {
            List localList = ProviderRegistry.getUI().getSettingsStore().getDownloadedWallpaperIds();
            if(localList == null) {
                localList = new ArrayList();
            }

            for(int i = 0; i < localList.size(); ++i) {
                String itemId = (String)localList.get(i);
                this.LOG.info("[updateWallpaperList()]  localList:{} ", itemId);
            }

            this.LOG.info("[updateWallpaperList()]  localList:============= ");
            addIfAbsent(localList, WallpaperSetting.getWallpaper());
            // Falls back to the status provider's paper id as a string. If that is "0",
            // addIfAbsent ignores it as well, and the method returns with the pager untouched.
            if(localList.size() == 0) {
                addIfAbsent(localList, new StringBuilder(String.valueOf(ProviderRegistry.getStatus().getPaperId())).toString());
                if(localList.size() == 0) {
                    this.LOG.error("localList.size() == 0");
                    return;
                }
            }

            this.LOG.info("[updateWallpaperList()]  localList:============= ");
            List recommendedList = ProviderRegistry.getUI().getSettingsStore().getPendingWallpaperIds();
            if(recommendedList == null) {
                recommendedList = new ArrayList();
            }

            int i;
            int index;
            // An id that is both downloaded and pending stays a recommended page, unless it is the
            // wallpaper being made current; then it stays local and leaves the pending list. E.g.
            // local [a,b], pending [b,c], wallpaperId a: local becomes [a] and pending stays
            // [b,c]. With wallpaperId b instead, local stays [a,b] and pending becomes [c].
            // Decrementing i after remove keeps the next element from being skipped.
            for(i = 0; i < recommendedList.size(); ++i) {
                String recommendedId = (String)recommendedList.get(i);

                for(index = 0; index < localList.size(); ++index) {
                    if(((String)localList.get(index)).equals(recommendedId)) {
                        if(((String)localList.get(index)).equals(wallpaperId)) {
                            recommendedList.remove(i);
                            --i;
                        } else {
                            localList.remove(index);
                        }
                        break;
                    }
                }
            }

            String itemId;
            for(index = 0; index < localList.size(); ++index) {
                itemId = (String)localList.get(index);
                this.LOG.info("[updateWallpaperList()]  localList:{} ", itemId);
            }

            for(index = 0; index < recommendedList.size(); ++index) {
                itemId = (String)recommendedList.get(index);
                this.LOG.info("[updateWallpaperList()]  recommendedList:{} ", itemId);
            }

            // setCurWallpaper only finds ids in the local list, so wallpaperId is added here; a
            // null id is skipped and chosen below.
            addIfAbsent(localList, wallpaperId);
            this.pager.setWallpaperIds(localList);
            // Clears the old recommended pages; ids already local, or beyond the twentieth, are
            // dropped.
            this.pager.updateRecommendedIds(recommendedList, true);
            this.LOG.info("[updateWallpaperList] WallpaperSetting.wallpaperId:{}", wallpaperId);
            boolean found = false;
            // With no chosen id, the first id starting with "-" wins, otherwise the first local
            // id. E.g. [12, -3, -7] gives -3.
            if(wallpaperId == null) {
                if(localList.size() > 0) {
                    for(index = 0; index < localList.size(); ++index) {
                        itemId = (String)localList.get(index);
                        if(itemId.startsWith("-")) {
                            found = true;
                            wallpaperId = itemId;
                            break;
                        }
                    }

                    if(!found) {
                        wallpaperId = (String)localList.get(0);
                    }
                } else {
                    this.LOG.error("[updateWallpaperList] localList size is 0");
                }
            }

            // Trims the local list to 50 around the current wallpaper and puts curIndex on the
            // current wallpaper's page.
            this.pager.setCurWallpaper(wallpaperId, true);
            // Preview-only path: the page jumps to showWallpaperId, which is marked read but not
            // applied. In the other path curIndex still sits on the current wallpaper's page.
            // markCurPreviewApplied therefore leaves the pager alone and only marks that current
            // id read and hidden in the settings store.
            if(showWallpaperId != null && !refresh) {
                this.pager.setPreviewWallpaper(showWallpaperId);
                updateIsSupportLockscreen2();
                markCurPreviewReaded();
            } else {
                updateIsSupportLockscreen2();
                markCurPreviewReaded();
                markCurPreviewApplied();
            }

            for(index = 0; index < localList.size(); ++index) {
                itemId = (String)localList.get(index);
                this.LOG.info("[updateWallpaperList()]  localList:{} ", itemId);
            }

            this.LOG.info("[updateWallpaperList()]  curWallpaperId:{} curPreviewId:{}", this.getCurWallpaperId(), this.getCurPreviewId());
        }
    }

    @Override
    public final String getCurWallpaperId() {
        String wallpaperId = this.pager.getCurWallpaperId();
        this.LOG.info("[getCurWallpaperID] curWallpaperId " + wallpaperId);
        return wallpaperId;
    }

    /**
     * Appends pending ids to the recommended pages without clearing them. updateRecommendedIds
     * strips from this list ids already local or already recommended and caps it at 20, so the
     * result counts ids just added, not all pending ones. E.g. pending [x,y,z], with y local and z
     * already recommended, returns 1.
     */
    @Override
    public final int getRecommendedCount() {
        List list = ProviderRegistry.getUI().getSettingsStore().getPendingWallpaperIds();
        if(list == null) {
            list = new ArrayList();
        }

        for(int itemId = 0; itemId < list.size(); ++itemId) {
            String itemId1 = (String)list.get(itemId);
            this.LOG.info("[updateWallpaperList()]  recommendedList:{} ", itemId1);
        }

        this.pager.updateRecommendedIds(list, false);
        return list.size();
    }

    @Override
    public final String getPrePreviewId() {
        return this.pager.getPrePreviewId();
    }

    @Override
    public final String getNextPreviewId() {
        return this.pager.getNextPreviewId();
    }

    @Override
    public final int getWallpaperCount() {
        return this.pager == null ? 0 : this.pager.size();
    }

    /**
     * Looks at the next page's id, not the current preview. It is true when there is no next page,
     * or when the settings store reports that id as pending removal or flagged.
     */
    @Override
    public final boolean isCurPreviewMarked() {
        String recommendedId = this.pager.getNextPreviewId();
        return recommendedId == null || ProviderRegistry.getUI().getSettingsStore().isPendingRemoval(recommendedId) || ProviderRegistry.getUI().getSettingsStore().isFlagged(recommendedId);
    }

    @Override
    public final void nextPage() {
        this.pager.nextPage();
        updateIsSupportLockscreen2();
    }

    /**
     * Only records the read state in the settings store; unlike markCurPreviewApplied, it leaves
     * the id on its recommended page.
     */
    @Override
    public final void markCurPreviewReaded() {
        String recommendedId = this.pager.getCurPreviewId();
        this.LOG.debug("========= cur markReaded recommendedId:{}", recommendedId);
        if(!StringUtils.isEmpty(recommendedId)) {
            ProviderRegistry.getUI().getSettingsStore().markRead(recommendedId);
        }
    }

    @Override
    public final void prePage() {
        this.pager.prePage();
        updateIsSupportLockscreen2();
    }

    /**
     * Rebuilds the pager around the saved wallpaper alone, with no recommended pages. The quiet
     * set skips trimming, which a one-element list never needs.
     */
    @Override
    public final void resetWallpaperList() {
        this.pager.clear();
        String curWallpaperId = WallpaperSetting.getWallpaper();
        ArrayList wallpapers = new ArrayList();
        wallpapers.add(curWallpaperId);
        this.pager.setWallpaperIds(wallpapers);
        this.pager.updateRecommendedIds((List)null, true);
        this.pager.setCurWallpaperIdQuietly(curWallpaperId);
        updateIsSupportLockscreen2();
    }

    /**
     * Finds the saved wallpaper again in the existing local list without trimming; if it is
     * absent, the last local id becomes current.
     */
    @Override
    public final void syncWallpaperSetting() {
        this.pager.loadFromWallpaperSetting();
        updateIsSupportLockscreen2();
    }

    @Override
    public final int getCurIndex() {
        return this.pager.getCurIndex();
    }

    /**
     * True only when the lock screen provider is enabled and the preview page shows the current
     * wallpaper, or when there is no current wallpaper.
     */
    @Override
    public final boolean isPreviewCurWallpaperEnabled() {
        boolean isLockEnable = ProviderRegistry.getLockscreen().isEnable();
        boolean status = this.pager.isPreviewCurWallpaper2();
        this.LOG.info("isPreviewCurWallpaper:{} isLockEnable:{}", Boolean.valueOf(status), Boolean.valueOf(isLockEnable));
        return status && isLockEnable;
    }
}
