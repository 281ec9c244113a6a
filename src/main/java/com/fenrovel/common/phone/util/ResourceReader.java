/*
 * Reads and writes the app's resource files, trying a fixed series of sources so a resource can
 * come from local storage, the user folder or packaged assets. Local paths come from
 * PathHelper.getResourcePath. When that path is under the data root and missing, the user-folder
 * copy is first copied there, so later reads find it locally. Asset lookups add the fenrovel/
 * prefix, apply the .pet mapping, and search the app context and then plugin contexts. Byte
 * results pass through the registry's encryptor, while streams are returned as stored.
 */
package com.fenrovel.common.phone.util;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.CardPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.wallpaper.FileUtils;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class ResourceReader {
    private static Logger logger;

    static {
        logger = LoggerFactory.getLogger(ResourceReader.class);
    }

    /**
     * Tries the resolved local file first. Next, only when the local path is under the data root,
     * it tries the same name forced into the user folder, copying that file over the local path
     * before opening it. Assets come last. The stream is not decrypted, and null comes back when
     * no source has the file.
     */
    public static InputStream openStream(String path) throws IOException {
        InputStream inputStream = null;
        String localPath = PathHelper.getResourcePath(path);
        File file = new File(localPath);
        if (file.exists()) {
            inputStream = new FileInputStream(file);
        } else {
            boolean b = PathHelper.isUnderDataDir(localPath);
            if (b) {
                String userPath = PathHelper.resolvePath(path, true);
                File userFile = new File(userPath);
                if (userFile.exists()) {
                    FileUtils.copyFile(userFile, file);
                    inputStream = new FileInputStream(file);
                }
            }

            if (inputStream == null) {
                inputStream = openAssetStream(path);
            }
        }
        return inputStream;
    }

    /**
     * Encrypts first, then writes to the resolved local path, which is the first place openStream
     * and readFileBytes look.
     */
    public static void writeFile(String path, byte[] data) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String localPath = PathHelper.getResourcePath(path);
        FileUtils.writeBytes(ProviderRegistry.getEncryptor().encrypt(data), localPath);
    }

    /**
     * Reads from the current wallpaper cache first. If nothing is there, it looks for an entry in
     * petId.zip in the same cache folder, named by the .pet-mapped path: main.lua.pet is looked up
     * as main.vlm. Any exception is logged and not rethrown, and bs is returned as it stood.
     */
    public static byte[] loadScriptBytes(String path, String petId) {
        byte[] bs = null;
        String localPath = PathHelper.getWallpaperCachePath(path);
        try {
            bs = FileUtils.readBytes(localPath);
            if (bs == null) {
                String fileName = PathHelper.getWallpaperCachePath(new StringBuilder(String.valueOf(petId)).append(".zip").toString());
                if (FileUtils.isFile(fileName)) {
                    String newPath = PathHelper.mapPetExtension(path);
                    logger.info("path {} script:{}", newPath, newPath);
                    ZipFile zipFile = new ZipFile(new File(fileName));
                    ZipEntry entry = zipFile.getEntry(newPath);
                    if (entry != null) {
                        InputStream inputStream = zipFile.getInputStream(entry);
                        bs = com.selrorix.plugin.module.tools.FileUtils.readBytes(inputStream);
                    }
                    zipFile.close();
                }
            }
            bs = ProviderRegistry.getEncryptor().decrypt(bs);
        } catch (Exception e) {
            logger.warn(e);
        }

        return bs;
    }

    /**
     * Uses the same source order as openStream but returns decrypted bytes, or null when no source
     * has the file; the elapsed milliseconds are logged.
     */
    public static byte[] readFileBytes(String path) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        long t = System.currentTimeMillis();
        String localPath = PathHelper.getResourcePath(path);
        byte[] bs = FileUtils.readBytes(localPath);
        if (bs == null) {
            boolean b = PathHelper.isUnderDataDir(localPath);
            if (b) {
                String newPath = PathHelper.resolvePath(path, true);
                File file = new File(newPath);
                if (file.exists()) {
                    File destFile = new File(localPath);
                    FileUtils.copyFile(file, destFile);
                    bs = FileUtils.readBytes(localPath);
                }
            }
        }

        if (bs == null) {
            bs = readAssetFully(path);
        }

        if (bs != null) {
            bs = ProviderRegistry.getEncryptor().decrypt(bs);
        }

        logger.info("read file local_path:{} time:{} bs:{}", localPath, System.currentTimeMillis() - t, bs);
        return bs;
    }

    public static byte[] readAssetBytes(String filePath) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        long t = System.currentTimeMillis();
        byte[] bs = readAssetFully(filePath);
        if (bs != null) {
            bs = ProviderRegistry.getEncryptor().decrypt(bs);
        }
        logger.info("read assets file path:{} time:{}", filePath, System.currentTimeMillis() - t);
        return bs;
    }

    /**
     * Checks only the resolved local file and the assets, so a file present only in the user
     * folder is not found here, although openStream would copy and open it.
     */
    public static boolean fileExists(String path) throws IOException {
        String localPath = PathHelper.getResourcePath(path);
        File file = new File(localPath);
        if (!file.exists()) {
            return assetExists(path);
        } else {
            return true;
        }
    }

    public static InputStream openAssetStream(String assetPath) throws IOException {
        String path = PathHelper.toFenrovelPath(assetPath);
        path = PathHelper.mapPetExtension(path);
        return openAssetFile(path);
    }

    /**
     * Returns null when no asset matches; the finally block closes the stream even when reading
     * throws.
     */
    private static byte[] readAssetFully(String fullPath) throws IOException {
        InputStream inputStream = null;
        try {
            logger.info("read assets path:{}", fullPath);
            inputStream = openAssetStream(fullPath);
            if (inputStream == null) {
                return null;
            }
            byte[] bs = com.selrorix.plugin.module.tools.FileUtils.readBytes(inputStream);
            return bs;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Tests whether an asset exists by opening its stream and closing it again.
     */
    private static boolean assetExists(String fullPath) throws IOException {
        InputStream inputStream = null;
        try {
            logger.info("exit assets path:{}", fullPath);
            inputStream = openAssetStream(fullPath);
            boolean bl = inputStream != null;
            return bl;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * When the registry context is not the application context, the channels config (under either
     * file name) is looked up only in the application context's assets. Every other request
     * searches the registry context, the ext plugin, the current plugin, then each registered
     * plugin in map order, and returns the first match. A FileNotFoundException moves on to the
     * next source, other IOExceptions propagate, and null means no source had the file.
     */
    private static InputStream openAssetFile(String path) throws IOException {
        InputStream inputStream = null;
        Context context = ProviderRegistry.getContext();
        boolean localConfigFile = "fenrovel/local/channels.xml".equals(path) || "fenrovel/local/channles.xml".equals(path);
        if (!localConfigFile || context.getApplicationContext() == context) {
            try {
                return context.getAssets().open(path);
            } catch (FileNotFoundException ignored) {}

            CardPlugin extPlugin = ProviderRegistry.getPlugin().getExtPlugin();
            logger.info("find path:{} ext_plugin:{}", path, extPlugin);
            if (extPlugin != null) {
                try {
                    return extPlugin.getContext().getAssets().open(path);
                } catch (FileNotFoundException ignored) {}
            }
            CardPlugin plugin = ProviderRegistry.getPlugin().getCurrentPlugin();
            logger.info("find path:{} plugin:{}", path, plugin);
            if (plugin != null) {
                try {
                    return plugin.getContext().getAssets().open(path);
                } catch (FileNotFoundException ignored) {}
            }

            for(CardPlugin aPlugin : (Collection<CardPlugin>) ProviderRegistry.getPlugin().getPlugins().values()) {
                logger.info("find path:{} plugin:{}", path, aPlugin);
                try {
                    return aPlugin.getContext().getAssets().open(path);
                } catch (FileNotFoundException ignored) {}
            }
        } else {
            try {
                return context.getApplicationContext().getAssets().open(path);
            } catch (FileNotFoundException ignored) {}
        }

        return inputStream;
    }
}
