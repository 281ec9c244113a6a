/*
 * Lays out all pages in one index space. With n local ids, pages 0..n-1 are those ids rotated so
 * that page n-1 is the current wallpaper; pages n and up are the recommended ids in order.
 * firstIndex holds the current wallpaper's position in wallpaperIds, curIndex holds the previewed
 * page, and getIdByIndex turns a page into an id. setWallpaperIds and updateRecommendedIds fill
 * the two lists, setCurWallpaper fixes firstIndex and resets curIndex, and nextPage and prePage
 * move curIndex with wraparound.
 */
package com.selrorix.lockscreen.main;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.util.function.WallpaperSetting;

import java.util.ArrayList;
import java.util.List;

public class WallpaperPageList {
    private Logger LOG = LoggerFactory.getLogger(WallpaperPageList.class);
    private List wallpaperIds = new ArrayList();
    private List recommendedIds = new ArrayList();
    /**
     * Position of the current wallpaper in wallpaperIds; it becomes -1 when setCurWallpaper runs
     * on an empty local list.
     */
    private int firstIndex;
    /**
     * Page index across the local pages and then the recommended ones.
     */
    private int curIndex;

    /**
     * Returns null for an empty local list or a page outside 0..size()-1. Example with
     * wallpaperIds [a,b,c] and firstIndex 1: page 0 gives c, page 1 gives a, page 2 gives b (the
     * current wallpaper), and page 3 gives recommendedIds[0].
     */
    private String getIdByIndex(int index) {
        String id = null;
        if(this.wallpaperIds.size() != 0) {
            this.LOG.info("getIdByIndex index:{} wallpaperIds.size():{}", Integer.valueOf(index), Integer.valueOf(this.wallpaperIds.size()));
            if(index >= 0) {
                if(index < this.wallpaperIds.size()) {
                    // local pages start right after the current wallpaper and wrap around
                    int pos = (this.firstIndex + index + 1) % this.wallpaperIds.size();
                    id = (String)this.wallpaperIds.get(pos);
                } else if(index < this.size()) {
                    id = (String)this.recommendedIds.get(index - this.wallpaperIds.size());
                }
            }
        }

        return id;
    }

    /**
     * Removes the local id at firstIndex+1, which is page 0 and the furthest from the current
     * page, until 50 remain. When firstIndex is the last slot, it drops index 0 instead and shifts
     * firstIndex down, so the id at firstIndex is kept.
     */
    private void checkCapacity() {
        this.LOG.info("checkCapcity firstIndex:{} wallpaperIds.size():{}", Integer.valueOf(this.firstIndex), Integer.valueOf(this.wallpaperIds.size()));

        while(this.wallpaperIds.size() > 50) {
            int index = this.firstIndex + 1;
            if(index < this.wallpaperIds.size()) {
                this.wallpaperIds.remove(index);
            } else {
                this.wallpaperIds.remove(0);
                --this.firstIndex;
            }
        }

    }

    public final int size() {
        return this.wallpaperIds.size() + this.recommendedIds.size();
    }

    /**
     * A null list keeps the old ids, but curIndex still moves to the last local page. The ids are
     * copied in with addAll, so later changes to the caller's list do not reach the pager.
     */
    public final void setWallpaperIds(List wallpaperIds) {
        if(wallpaperIds != null) {
            this.wallpaperIds.clear();
            this.wallpaperIds.addAll(wallpaperIds);
        }

        this.curIndex = this.wallpaperIds.size() == 0 ? 0 : this.wallpaperIds.size() - 1;
    }

    /**
     * Mutates the caller's list: ids already local are removed, and when clear is false so are ids
     * already recommended. The survivors are cut to the first 20 and appended. With clear true,
     * the old recommended pages are dropped first, and a null list just empties them.
     */
    public final void updateRecommendedIds(List list, boolean clear) {
        int i;
        int j;
        if(list != null) {
            for(i = 0; i < list.size(); ++i) {
                String e = (String)list.get(i);

                for(j = 0; j < this.wallpaperIds.size(); ++j) {
                    if(((String)this.wallpaperIds.get(j)).equals(e)) {
                        list.remove(i);
                        --i;
                        break;
                    }
                }

                if(!clear && !this.wallpaperIds.contains(e)) {
                    for(j = 0; j < this.recommendedIds.size(); ++j) {
                        if(((String)this.recommendedIds.get(j)).equals(e)) {
                            list.remove(i);
                            --i;
                            break;
                        }
                    }
                }
            }

            while(list.size() > 20) {
                i = list.size() - 1;
                list.remove(i);
            }
        }

        if(clear) {
            this.recommendedIds.clear();
        }

        if(list != null) {
            this.recommendedIds.addAll(list);
        }

    }

    /**
     * Moves curIndex to the page showing wallpaperId and leaves firstIndex alone. It returns
     * false, with curIndex unchanged, when the id is in neither list.
     */
    public final boolean setPreviewWallpaper(String wallpaperId) {
        int index = -1;
        if(this.wallpaperIds != null && wallpaperId != null) {
            for(int index1 = 0; index1 < this.wallpaperIds.size(); ++index1) {
                if(((String)this.wallpaperIds.get(index1)).equals(wallpaperId)) {
                    index = index1;
                    break;
                }
            }
        }

        if(index == -1) {
            // not a local wallpaper, look among the recommended ones
            index = -1;

            for(int item = 0; item < this.recommendedIds.size(); ++item) {
                if(((String)this.recommendedIds.get(item)).equals(wallpaperId)) {
                    index = item;
                    break;
                }
            }

            if(index != -1) {
                this.LOG.info("setPreviewPage curIndex is {}", index);
                this.curIndex = this.wallpaperIds.size() + index;
                this.LOG.info("setCurWallpaperId curIndex:{} firstIndex:{}", Integer.valueOf(this.curIndex), Integer.valueOf(this.firstIndex));
                return true;
            } else {
                this.LOG.error("setPreviewPage curIndex isn\'t exist; curIndex:{}", Integer.valueOf(this.curIndex));
                return false;
            }
        } else {
            this.LOG.info("setPreviewPage curIndex is {}", index);
            // Inverse of the page mapping in getIdByIndex. With n=3, firstIndex 1 and index 2:
            // (3-1-(1-2))%3 = 0, and page 0 does show wallpaperIds[2].
            index = (this.wallpaperIds.size() - 1 - (this.firstIndex - index)) % this.wallpaperIds.size();
            this.curIndex = index;
            this.LOG.info("setPreviewPage curIndex:{} firstIndex:{}", Integer.valueOf(this.curIndex), Integer.valueOf(this.firstIndex));
            return true;
        }
    }

    /**
     * On success firstIndex points at the id, optional trimming runs, and curIndex lands on the
     * current wallpaper's page, n-1.
     */
    public final boolean setCurWallpaper(String wallpaperId, boolean checkCapacity) {
        int index = -1;
        if(this.wallpaperIds != null && wallpaperId != null) {
            for(int i = 0; i < this.wallpaperIds.size(); ++i) {
                if(((String)this.wallpaperIds.get(i)).equals(wallpaperId)) {
                    index = i;
                    break;
                }
            }
        }

        if(index != -1) {
            this.LOG.info("curWallpaperId is {}", Integer.valueOf(index));
            this.firstIndex = index;
            if(checkCapacity) {
                this.checkCapacity();
            }

            this.curIndex = this.wallpaperIds.size() - 1;
            this.LOG.info("setCurWallpaperId curIndex:{} firstIndex:{}", Integer.valueOf(this.curIndex), Integer.valueOf(this.firstIndex));
            return true;
        } else {
            // Setting firstIndex to 49 first makes checkCapacity delete from index 50 onward,
            // keeping the first 50 ids; e.g. with 52 ids it removes index 50 twice. The last
            // remaining id then becomes current, and on an empty list firstIndex and curIndex both
            // become -1.
            this.firstIndex = 49;
            if(checkCapacity) {
                this.checkCapacity();
            }

            this.firstIndex = this.wallpaperIds.size() - 1;
            this.curIndex = this.firstIndex;
            this.LOG.error("WallpaperList doesn\'t contain curWallpaperId wallpaperIds.size:{} recommendedIds.size:{}", Integer.valueOf(this.wallpaperIds.size()), Integer.valueOf(this.recommendedIds.size()));
            return false;
        }
    }

    public final String getCurWallpaperId() {
        this.LOG.info("getCurWallpaperId curIndex:{} firstIndex:{}", Integer.valueOf(this.curIndex), Integer.valueOf(this.firstIndex));
        // Reads firstIndex directly, so the answer does not depend on the page being previewed.
        return this.wallpaperIds.size() == 0 ? null : (String)this.wallpaperIds.get(this.firstIndex);
    }

    public final boolean setCurWallpaperIdQuietly(String wallpaperId) {
        return this.setCurWallpaper(wallpaperId, false);
    }

    public final String getCurPreviewId() {
        this.LOG.info("getCurPreviewId curIndex:{} firstIndex:{}", Integer.valueOf(this.curIndex), Integer.valueOf(this.firstIndex));
        return this.getIdByIndex(this.curIndex);
    }

    public final String getNextPreviewId() {
        return this.getIdByIndex(this.curIndex + 1);
    }

    public final String getPrePreviewId() {
        return this.getIdByIndex(this.curIndex - 1);
    }

    public final int getCurIndex() {
        return this.curIndex;
    }

    /**
     * True when there is no current wallpaper or the preview page shows it. Right after
     * setCurWallpaper this holds, because curIndex is on page n-1.
     */
    public final boolean isPreviewCurWallpaper2() {
        String curWallpaperId = this.getCurWallpaperId();
        String curPreviewId = this.getCurPreviewId();
        this.LOG.info("[isPreviewCurWallpaper()] curWallpaperId:{} curPreviewId:{}", curWallpaperId, curPreviewId);
        return curWallpaperId == null || curWallpaperId.equals(curPreviewId);
    }

    /**
     * Wraps to page 0 only from the last page. The else branch also receives curIndex size()-2,
     * where the modulo leaves size()-1. An empty pager stays at 0.
     */
    public final void nextPage() {
        if(this.curIndex < this.size() - 2) {
            ++this.curIndex;
        } else {
            this.LOG.error("nextPage curIndex is overflow; curIndex:{}", Integer.valueOf(this.curIndex));
            ++this.curIndex;
            this.curIndex = this.size() == 0 ? 0 : this.curIndex % this.size();
        }

    }

    /**
     * From page 0 it wraps to size()-1.
     */
    public final void prePage() {
        if(this.curIndex > 0) {
            --this.curIndex;
        } else {
            this.LOG.error("prePage curIndex is overflow; curIndex:{}", Integer.valueOf(this.curIndex));
            --this.curIndex;
            this.curIndex += this.size();
        }

    }

    public final void loadFromWallpaperSetting() {
        this.setCurWallpaper(WallpaperSetting.getWallpaper(), false);
    }

    /**
     * Pages at or past the local count belong to recommended ids.
     */
    public final boolean isRecommendedPage() {
        return this.curIndex >= this.wallpaperIds.size();
    }

    /**
     * Moves the previewed recommended id into the local list at firstIndex+1, which is page 0, so
     * it becomes the first local page. firstIndex stays on the current wallpaper because the
     * insert lands after it. Nothing happens on an empty local list or on a local page, and
     * curIndex is left as is.
     */
    public final void markCurPreviewReaded() {
        this.LOG.error("markCurPreviewReaded curIndex:{} wallpaperIds.size:{}", Integer.valueOf(this.curIndex), Integer.valueOf(this.wallpaperIds.size()));
        if(this.wallpaperIds.size() != 0) {
            if(this.curIndex < this.wallpaperIds.size() || this.curIndex >= this.size()) {
                this.LOG.error("markCurPreviewReaded curPreview isn\'t recommended curIndex:{}", Integer.valueOf(this.curIndex));
                return;
            }

            String recommendedId = (String)this.recommendedIds.remove(this.curIndex - this.wallpaperIds.size());
            this.wallpaperIds.add(this.firstIndex + 1, recommendedId);
        }

    }

    /**
     * Empties both lists but leaves firstIndex and curIndex. resetWallpaperList sets them again
     * afterwards through setWallpaperIds and setCurWallpaperIdQuietly.
     */
    public final void clear() {
        this.wallpaperIds.clear();
        this.recommendedIds.clear();
    }
}
