/*
 * Stores and loads WallpaperSource records in tables held by the document provider. Per-language
 * copies sit in the wallpaper table under id_language keys, with an en_US copy as the first
 * fallback and a wallpaper_item entry as the last. Saved copies sit in wallpaper_saved_config,
 * with wallpaper_saved_resources read as a fallback and temporary copies kept under a "temp-"
 * prefix. saveWallpaperSourceDataFromHashFile ties these together: it parses a file, sets the
 * hash, writes the language copies, then writes the saved copy unless a complete one already
 * exists. The delete methods write null through putData for each key.
 */
package com.fenrovel.util.function;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.phone.util.ResourceReader;
import com.fenrovel.component.provider.ProviderRegistry;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class WallpaperXmlParser {
    private static Logger logger = LoggerFactory.getLogger(WallpaperXmlParser.class);
    
    /**
     * Clears only the current-language and en_US copies; copies saved under other languages and
     * any "temp-" entries keep their data.
     */
    public static void deleteWallpaperSourceData(String id) {
        ProviderRegistry.getDocument().putData("wallpaper_saved_config", id, null);
        ProviderRegistry.getDocument().putData("wallpaper_saved_resources", id, null);
        String languageCode = ProviderRegistry.getStatus().getLanguage(); 
        
        ProviderRegistry.getDocument().putData("wallpaper", id+"_"+languageCode, null);
        ProviderRegistry.getDocument().putData("wallpaper", id+"_"+"en_US", null);
        ProviderRegistry.getDocument().putData("wallpaper_item", id, null);
    }
    
    /**
     * Looks up the current language first, then en_US, then wallpaper_item. Example: id "41" with
     * language fr_FR tries "41_fr_FR", then "41_en_US", then "41". A stored value of another
     * DataStorage type gives null rather than an exception.
     */
    public static WallpaperSource getWallpaperSourceData(String id) {
        if (id == null) {
            return null;
        }
        
        String languageCode = ProviderRegistry.getStatus().getLanguage(); 
        
        DataStorage temp = ProviderRegistry.getDocument().read("wallpaper", id+"_"+languageCode);
        
        if (temp == null) {
            temp = ProviderRegistry.getDocument().read("wallpaper", id+"_"+"en_US");
            if (temp == null) {
                temp = ProviderRegistry.getDocument().read("wallpaper_item", id);
            }
        }
        logger.info("getWallpaperSourceData id:{} {}", id, temp);
        return temp != null && temp instanceof WallpaperSource ? (WallpaperSource) temp : null;
    }
    
    /**
     * filePath is only logged. The result reflects only the current-language write; when the
     * language is en_US, both writes go to the same key.
     */
    public static boolean saveWallpaperSourceData(WallpaperSource sourceData, String filePath) {
        
        logger.info("saveWallpaperSourceData resolution:{}", filePath);
        
        String languageCode = ProviderRegistry.getStatus().getLanguage(); 
        DataStorage temp = ProviderRegistry.getDocument().read("wallpaper", sourceData.getId()+"_"+"en_US");
        if (temp == null) {
            // the default language entry is written first so a fallback always exists
            ProviderRegistry.getDocument().putData("wallpaper", sourceData.getId()+"_"+"en_US", sourceData);
        }
        
        boolean result = ProviderRegistry.getDocument().putData("wallpaper", sourceData.getId()+"_"+languageCode, sourceData);
        return result;
        
    }
    
    /**
     * A null id is passed straight to the provider, unlike getWallpaperSourceData, which returns
     * null early.
     */
    public static WallpaperSource readSavedData(String id) {
        // The config table takes priority over resources; a non-WallpaperSource value in
        // either throws ClassCastException.
        WallpaperSource simpleData = (WallpaperSource) ProviderRegistry.getDocument().read("wallpaper_saved_config", id);
        if (simpleData == null) {
            simpleData = (WallpaperSource) ProviderRegistry.getDocument().read("wallpaper_saved_resources", id);
        }
        return simpleData;
    }
    
    /**
     * The "temp-" prefix keeps temporary copies apart from saved ones in the same table, so
     * readSavedData("41") never returns the "temp-41" entry.
     */
    public static boolean writeSaveTempData(WallpaperSource sourceData) {
        
        boolean result = ProviderRegistry.getDocument().putData("wallpaper_saved_config", "temp-"+sourceData.getId(), sourceData);
        return result;
        
    }
    
    public static WallpaperSource readSaveTempData(String id) {
        WallpaperSource simpleData = (WallpaperSource) ProviderRegistry.getDocument().read("wallpaper_saved_config", "temp-"+id);
        return simpleData;
    }
    
    /**
     * Without overwrite, an existing saved copy is replaced only when its thumbnail path is empty;
     * otherwise nothing is written and false is returned. The check reads both saved tables, but
     * the write only goes to wallpaper_saved_config.
     */
    public static boolean writeSavedData(WallpaperSource simpleData, boolean overwrite) {
        boolean result = false;
        WallpaperSource data = readSavedData(simpleData.getId());
        logger.info("writeSavedData override:{} simpleData:{}", overwrite, data);
        if ( overwrite
                || data == null
                || StringUtils.isEmpty(data.getItemData().getThumbnail().getPath())
                ) {
            logger.info("writeSavedData ok");
            result = ProviderRegistry.getDocument().putData("wallpaper_saved_config", simpleData.getId(), simpleData);
        }
        return result;
    }
    
    /**
     * The result comes from the config delete only; the result of the resources delete is ignored.
     */
    public static boolean deleteSavedData(String id) {
        ProviderRegistry.getDocument().putData("wallpaper_saved_resources", id, null);
        return ProviderRegistry.getDocument().putData("wallpaper_saved_config", id, null);
    }
    
    /**
     * Returns null when the file bytes are null or parse to null. new String decodes the bytes
     * with the platform default charset. A parsed object of another type throws
     * ClassCastException. The boolean results of both saves are ignored, so the returned source
     * does not show whether storing worked.
     */
    public static WallpaperSource saveWallpaperSourceDataFromHashFile(String absolutePath, String hash, String filePath) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        logger.info("saveWallpaperSourceDataFromHashFil");
        WallpaperSource wallpaperSource = null;
        byte[] bs = ResourceReader.readFileBytes(absolutePath);
        if (bs != null) {
            wallpaperSource = (WallpaperSource) ProviderRegistry.getDocument().getDataParser().openStorage(new String(bs));
            if (wallpaperSource != null) {
                wallpaperSource.setHash(hash);
                saveWallpaperSourceData(wallpaperSource, filePath);
                writeSavedData(wallpaperSource, false);
            } else {
                logger.error("sourceData is null");
            }
        } else {
            logger.error("bs is null");
        }
        return wallpaperSource;
    }
}
