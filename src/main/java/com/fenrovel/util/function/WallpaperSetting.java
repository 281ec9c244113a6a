/*
 * Keeps the pet id and the ids of the next wallpaper and lock screen in preferences, and works out
 * which wallpaper id to show now. When Function.lock_screen_and_wallpaper_independent is enabled,
 * lock-screen processes use their own currentLockscreen key and other processes use
 * currentWallpaper; isLockscreenID makes that choice. getWallpaper falls back from
 * NextKeyPreference to SimpleKeyPreferences, then to product-specific keys, then to the status
 * provider's paper id. getUpgradeWallpaper builds a fixed two-layer source that does not depend on
 * any stored id.
 */
package com.fenrovel.util.function;

import com.fenrovel.common.data.simple.local.WallpaperResourceData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.perference.NextKeyPreference;
import com.fenrovel.component.perference.SimpleKeyPreferences;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class WallpaperSetting {
    private static Logger logger = LoggerFactory.getLogger(WallpaperSetting.class);
    
    public static String getPetId() {
        String petId = NextKeyPreference.getInstance().getString("pet", null);
        logger.info("get pet id:{}", petId);
        return petId;
    }
    
    public static void setPetId(String petId) {
        logger.info("set pet id:{}", petId);
        NextKeyPreference.getInstance().putString("pet", petId);
    }
    
    /**
     * With independent lock screens, the lock-screen key is always written. A lock-screen process
     * stops there, so only other processes also move the wallpaper key. With the feature off, only
     * currentWallpaper is written.
     */
    public static void setNextTheme(String paperId) {
        logger.info("[setNextWallpaper] paper_id:{}", paperId);
        
        if (Function.lock_screen_and_wallpaper_independent.isEnable()) {
            setNextLockscreen(paperId);
            
            IStatusProvider statusProvider = ProviderRegistry.getStatus();
            if (statusProvider.getProcessType() == IStatusProvider.PROCESS_TYPE.lockscreen) {
                return ;
            }
        }
        setNextWallpaper(paperId);
    }
    
    public static void setNextLockscreen(String paperId) {
        NextKeyPreference.getInstance().putString("currentLockscreen", paperId);
        logger.info("set next lockscreen id:{}", paperId);
    }
    
    public static void setNextWallpaper(String paperId) {
        logger.info("set next wallpaper id:{}", paperId);
        NextKeyPreference.getInstance().putString("currentWallpaper", paperId);
    }
    
    /**
     * Both conditions are needed. A lock-screen process without the independent feature still
     * shares the wallpaper key.
     */
    public static boolean isLockscreenID() {
        IStatusProvider statusProvider = ProviderRegistry.getStatus();
        if (statusProvider.getProcessType() == IStatusProvider.PROCESS_TYPE.lockscreen
                && Function.lock_screen_and_wallpaper_independent.isEnable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * At every stage an empty id or "0" counts as no id. Example: in a lock-screen process with
     * the feature on and no pending currentLockscreen, it reads SimpleKeyPreferences'
     * currentLockscreen. If that is empty too and getPaperId returns 12, the result is "12".
     */
    public static String getWallpaper() {
        String id = null;
        if (isLockscreenID()) {
            id = NextKeyPreference.getInstance().getString("currentLockscreen", null);
        } else {
            id = NextKeyPreference.getInstance().getString("currentWallpaper", null);
        }
        
        logger.info("get nextWallpaper id:{}", id);
        
        if (StringUtils.isEmpty(id)
                || "0".equals(id)) {
            if (isLockscreenID()) {
                id = SimpleKeyPreferences.getInstance().getString("currentLockscreen", null);
                logger.info("get lock_screen id:{}", id);
            } else {
                id = SimpleKeyPreferences.getInstance().getString("currentWallpaper", null);
            }
            
            // For this product, both kinds of process also try the stored nextWallpaper key.
            if(Product.vivo.isEnable()
                    && (StringUtils.isEmpty(id)
                    || "0".equals(id))) {
                id = SimpleKeyPreferences.getInstance().getString("nextWallpaper", null);
            }
            
            // For this product, a lock-screen process with no stored lock-screen id reuses the
            // stored wallpaper id.
            if(Product.lenovo.isEnable()
                    && (StringUtils.isEmpty(id)
                    || "0".equals(id))
                    && isLockscreenID()) {
                id = SimpleKeyPreferences.getInstance().getString("currentWallpaper", null);
                logger.info("get lenovo currentWallpaper id:{}", id);
            }
            
            logger.info("get currentWallpaper id:{}", id);
        }

        // A paper id of zero or below gives null, so callers must handle a null result.
        if (StringUtils.isEmpty(id)
                || "0".equals(id)) {
            IStatusProvider iStatusProvider = ProviderRegistry.getStatus();
            int cashId = iStatusProvider.getPaperId();
            if (cashId > 0) {
                id = String.valueOf(cashId);
            } else {
                id = null;
            }
            logger.info("get defaultWallpaper id:{}", id);
        }
        return id;
    }
    
    /**
     * Adds layer "0", a background at the default background path, before layer "1". Layer "1" is
     * artwork at the swf_upgrade document path, placed at 0,0 with a scale of "100" and an empty
     * interact value.
     */
    public static WallpaperSource getUpgradeWallpaper() {
        logger.debug("getUpgradeWallpaper start");
        WallpaperResourceData simpleLayoutData = new WallpaperResourceData();
        simpleLayoutData.getImage().setPath(PathHelper.getDefaultBgName());
        simpleLayoutData.setId("0");
        simpleLayoutData.setEdit("0");
        simpleLayoutData.setType("background");
        
        String swfName =  ProviderRegistry.getDocument().getDocumentPath("swf_upgrade");
        WallpaperResourceData simpleLayoutData2 = new WallpaperResourceData();
        simpleLayoutData2.getImage().setPath(swfName);
        simpleLayoutData2.setId("1");
        simpleLayoutData2.setEdit("0");
        simpleLayoutData2.setType("artwork");
        simpleLayoutData2.setPosx("0");
        simpleLayoutData2.setPosy("0");
        simpleLayoutData2.setInteract("");
        simpleLayoutData2.setIscale("100");
        
        WallpaperSource wallpaperSource = new WallpaperSource();
        wallpaperSource.addResource(simpleLayoutData);
        wallpaperSource.addResource(simpleLayoutData2);
        
        logger.debug("getUpgradeWallpaper end");
        return wallpaperSource;
    }
}
