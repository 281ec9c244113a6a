/*
 * Flags wallpapers whose stored data version is below a minimum set for their id. The constructor
 * fills a table that maps id to minimum version. isInBlackList passes the source's id and version
 * to work, which compares the two as integers.
 */
package com.fenrovel.util.function;

import com.fenrovel.common.data.simple.local.WallpaperSource;

import java.util.HashMap;
import java.util.Map;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class WallpaperBlackList {
    private static Logger logger = LoggerFactory.getLogger(WallpaperBlackList.class);
    private static WallpaperBlackList instance;
    private Map versionsById;

    public static WallpaperBlackList getBlackList( ) {
        return instance == null ? new WallpaperBlackList() : instance;
    }

    public WallpaperBlackList(  ) {
        this.versionsById = new HashMap();
        this.versionsById.put("41", "1");
        this.versionsById.put("698", "1");
        this.versionsById.put("802", "1");
        this.versionsById.put("1619", "1");
        this.versionsById.put("448", "1");
        this.versionsById.put("439", "1");
        this.versionsById.put("718", "1");
        this.versionsById.put("783", "1");
        this.versionsById.put("760", "1");
        this.versionsById.put("659", "1");
        this.versionsById.put("504", "1");
        this.versionsById.put("1339", "1");
        this.versionsById.put("573", "1");

    }

    /**
     * An id missing from the table is never blacklisted. Both versions parse with a fallback of 0,
     * so against a minimum of "1" a version of "0", or one that falls back to 0, gives 0 < 1 and
     * is flagged, while "1" or higher passes.
     */
    private boolean work( String id, String dataVersion ) {
        String blackVersion = (String) versionsById.get(id);
        if (blackVersion == null) {
            return false;
        }
        logger.debug("blacklsitversion = {} , wallpaperSourceDataVersion = {}",
                blackVersion, dataVersion );
        return StringUtils.parseIntOr(dataVersion, 0) < StringUtils.parseIntOr(blackVersion, 0);
    }

    /**
     * A null source counts as not blacklisted.
     */
    public boolean isInBlackList( WallpaperSource data ) {
        if ( data != null ) {
            return this.work(data.getId(), data.getVersion());
        }
        return false;
    }
}
