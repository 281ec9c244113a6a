/*
 * Builds absolute file paths from relative resource names, placing each under either a product
 * folder on external storage or the package's folder in the platform data directory. resolvePath
 * is the core: most getters pass a fixed relative name through it, and it first rewrites a
 * trailing .pet suffix with mapPetExtension. The roots are read from ProviderRegistry's status
 * provider on every call, so results follow its current wallpaper flag, product path and package
 * name. stripRootPrefix undoes the prefixing, and the remaining helpers test suffixes or split
 * names.
 */
package com.fenrovel.common.phone.util;

import android.os.Environment;
import android.text.TextUtils;

import com.fenrovel.component.perference.LoadingImagePreference;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.Product;

import app.wallpaper.FileUtils;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class PathHelper {

    /**
     * Absolute paths (leading slash) come back unchanged apart from the .pet mapping. A relative
     * path goes under getUserDir when wallpaper mode is on and the path is outside the five
     * excluded prefixes, or whenever forceUserMode is set. Otherwise it goes under getDataRootDir.
     * For example, res/a.png.pet with wallpaper mode on becomes the external root, then the
     * product path, then res/a.vlb. A null path becomes the empty string, so the chosen directory
     * alone is returned.
     */
    public static String resolvePath(String rawPath, boolean forceUserMode) {
        if (rawPath == null) {
            rawPath = "";
        }
        rawPath = mapPetExtension(rawPath);
        if (!rawPath.startsWith("/")) {
            boolean userMode = (ProviderRegistry.getStatus().isWallpaperEnabled() && !rawPath.startsWith("software/") && !rawPath.startsWith("user/paperconfig/") && !rawPath.startsWith("plugin/") && !rawPath.startsWith("ua/") && !rawPath.startsWith("user/info/")) || forceUserMode;
            String dir = userMode ? getUserDir() : getDataRootDir();
            rawPath = new StringBuilder(String.valueOf(dir)).append(rawPath).toString();
        }
        return rawPath;
    }

    public static boolean isUnderDataDir(String path) {
        return path != null && path.startsWith(getDataRootDir());
    }

    public static String getErrorFilePath() {
        return resolvePath("res/error.dat", false);
    }

    public static String getResourcePath(String path) {
        return resolvePath(path, false);
    }

    public static String getPluginDir() {
        return resolvePath("plugin/", false);
    }

    /**
     * Only names ending in .pet change: the .pet suffix is dropped and the extension before it is
     * replaced by its .vl* code. For a/b.png.pet, the backward search for a dot starts five
     * characters from the end and finds the dot before png, so ext is .png and the result is
     * a/b.vlb. An extension missing from the table keeps its text, so x.mp3.pet becomes x.mp3. The
     * name needs another dot before .pet; without one, index is -1 and substring throws.
     */
    public static String mapPetExtension(String filename) {
        if (filename != null && filename.endsWith(".pet")) {
            int index = filename.lastIndexOf(".", filename.length() - 5);
            String ext = filename.substring(index, filename.length() - 4);
            String name = filename.substring(0, index);
            if (".swf".equals(ext)) {
                ext = ".vla";
            } else if (".png".equals(ext)) {
                ext = ".vlb";
            } else if (".gif".equals(ext)) {
                ext = ".vlc";
            } else if (".jpg".equals(ext)) {
                ext = ".vld";
            } else if (".bmp".equals(ext)) {
                ext = ".vle";
            } else if (".avi".equals(ext)) {
                ext = ".vlf";
            } else if (".mp4".equals(ext)) {
                ext = ".vlg";
            } else if (".flv".equals(ext)) {
                ext = ".vlh";
            } else if (".txt".equals(ext)) {
                ext = ".vli";
            } else if (".data".equals(ext)) {
                ext = ".vlj";
            } else if (".send".equals(ext)) {
                ext = ".vlk";
            } else if (".plist".equals(ext)) {
                ext = ".vll";
            } else if (".lua".equals(ext)) {
                ext = ".vlm";
            } else if (".js".equals(ext)) {
                ext = ".vln";
            } else if (".ccbi".equals(ext)) {
                ext = ".vlo";
            } else if (".zip".equals(ext)) {
                ext = ".vlp";
            } else if (".pkm".equals(ext)) {
                ext = ".vlq";
            } else if (".svl".equals(ext)) {
                ext = ".vlr";
            } else if (".json".equals(ext)) {
                ext = ".vls";
            }
            filename = name + ext;
        }
        return filename;
    }

    /**
     * The current time in milliseconds forms the file name, so calls made in different
     * milliseconds get different files.
     */
    public static String getPcmFilePath() {
        return resolvePath("res/doresosdk/" + System.currentTimeMillis() + ".pcm", false);
    }

    public static String getPhotoPath() {
        return resolvePath("user/info/photo.jpg", false);
    }

    public static String getBgPath() {
        return resolvePath("user/info/bg.jpg", false);
    }

    public static String getSharePath() {
        return resolvePath("user/info/share.jpg", false);
    }

    /**
     * The isFile check turns both an empty result and a path that is not an existing file into
     * null.
     */
    public static String getSavedPath() {
        String path = resolvePath(LoadingImagePreference.getInstance().getPath(), false);
        if (StringUtils.isEmpty(path) || !FileUtils.isFile(path)) {
            path = null;
        }
        return path;
    }

    public static String getDownloadPath(String name) {
        return new StringBuilder(String.valueOf(getDownloadDir())).append(name).toString();
    }

    public static String getExternalRootDir() {
        return new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/").toString();
    }

    public static String getDefaultBgName() {
        return "bg.default";
    }

    /**
     * Always lands under the data root, whatever the wallpaper flag, in a subfolder named after
     * the current process type's enum constant; a null name gives that folder itself.
     */
    public static String getWallpaperCachePath(String name) {
        String mapname = name == null ? "" : PathHelper.mapPetExtension(name);
        String mode = ProviderRegistry.getStatus().getProcessType().name();
        return new StringBuilder(String.valueOf(PathHelper.getDataRootDir())).append("currentwallpaper/").append(mode).append("/").append(mapname).toString();
    }

    public static String getUserDir() {
        return new StringBuilder(String.valueOf(PathHelper.getExternalRootDir())).append(ProviderRegistry.getStatus().getProductPath()).append("/").toString();
    }

    /**
     * Accepts three spellings of a zip: the plain name, the .pet form, or .vlp, which is what
     * mapPetExtension produces from .zip.pet.
     */
    public static boolean isZipPackage(String filePath) {
        boolean isPackage = false;
        if (filePath != null) {
            isPackage = filePath.endsWith(".zip.pet") || filePath.endsWith(".vlp") || filePath.endsWith(".zip");
        }
        return isPackage;
    }

    public static String getDataRootDir() {
        return new StringBuilder(String.valueOf(Environment.getDataDirectory())).append("/data/").append(ProviderRegistry.getStatus().getPackageName()).append("/").toString();
    }

    public static String getVerifyPath() {
        return resolvePath("user/info/verify.jpg", false);
    }

    public static boolean isPkmFile(String path) {
        boolean ret = false;
        if (path != null) {
            ret = path.endsWith(".vlq") || path.endsWith(".pkm.pet") || path.endsWith(".pkm");
        }
        return ret;
    }

    /**
     * The run, wallpaper and time folders append the package name with no trailing slash, unlike
     * getValuesDir.
     */
    public static String getRunDir() {
        return getHiddenPath(new StringBuilder("run/").append(ProviderRegistry.getStatus().getPackageName()).toString());
    }

    /**
     * A name ending in .apk or .APK is accepted on its suffix alone, and a .zip is rejected. Any
     * other path counts only if the package manager can parse it as an archive; an exception from
     * that lookup is logged and counts as not an APK.
     */
    public static boolean isApkFile(String aFilePath) {
        boolean isApk = true;
        if (aFilePath == null || (!aFilePath.endsWith(".apk") && !aFilePath.endsWith(".APK"))) {
            if(aFilePath.endsWith(".zip")) {
                isApk = false;
            } else {
                try {
                    isApk = ProviderRegistry.getContext().getPackageManager().getPackageArchiveInfo(aFilePath, 128) != null;
                } catch (Exception e) {
                    LoggerFactory.getLogger(PathHelper.class).info(e.getMessage());
                    isApk = false;
                }
            }
        }
        return isApk;
    }

    public static String getWallpaperDir() {
        return getHiddenPath(new StringBuilder("wallpaper/").append(ProviderRegistry.getStatus().getPackageName()).toString());
    }

    public static String stripFileScheme(String filePath) {
        return filePath.replaceFirst("file://", "");
    }

    public static String getTimeDir() {
        return getHiddenPath(new StringBuilder("time/").append(ProviderRegistry.getStatus().getPackageName()).toString());
    }

    public static String toFenrovelPath(String baseDir) {
        return new StringBuilder("fenrovel/").append(baseDir).toString();
    }

    public static String getValuesDir() {
        return getHiddenPath("values/");
    }

    public static String toAssetsFenrovelPath(String baseDir) {
        return new StringBuilder("assets/fenrovel/").append(baseDir).toString();
    }

    public static String getDownloadDir() {
        return "download/";
    }

    /**
     * Returns the text after the last slash. A path with no slash comes back whole, one ending in
     * a slash gives an empty string, and null or empty input gives null.
     */
    public static String getFileName(String path) {
        String filename = null;
        if (!TextUtils.isEmpty(path)) {
            int index = path.lastIndexOf("/");
            filename = index < 0 ? path : path.substring(index + 1, path.length());
        }
        return filename;
    }

    public static String getLocalDbPath() {
        IStatusProvider.ReleaseType releaseType = ProviderRegistry.getStatus().getReleaseType();
        return new StringBuilder(String.valueOf(PathHelper.getDataRootDir())).append("/databases/").append(releaseType.getDBName(null)).toString();
    }

    /**
     * Reverses resolvePath's prefixing: the user dir is tried first, then the data root, and a
     * path under neither comes back unchanged. For example, the data root followed by res/x.dat
     * becomes res/x.dat. Null or empty input gives null.
     */
    public static String stripRootPrefix(String path) {
        if (!StringUtils.isEmpty(path)) {
            String root = getUserDir();
            if (path.startsWith(root)) {
                path = path.substring(root.length());
            } else {
                root = getDataRootDir();
                if (path.startsWith(root)) {
                    path = path.substring(root.length());
                }
            }
        } else {
            path = null;
        }
        return path;
    }

    public static String getExternalDbPath() {
        IStatusProvider.ReleaseType releaseType = ProviderRegistry.getStatus().getReleaseType();
        return new StringBuilder(String.valueOf(PathHelper.getExternalRootDir())).append(ProviderRegistry.getStatus().getProductPath()).append("/databases/").append(releaseType.getDBName(null)).toString();
    }

    /**
     * Becomes true once two digit characters appear side by side: a12 gives true, 1a2b3 gives
     * false. Character.isDigit also counts non-ASCII digits, and null or empty input gives false.
     */
    public static boolean hasAdjacentDigits(String digitStr) {
        boolean ret = false;
        if (!StringUtils.isEmpty(digitStr)) {
            boolean lastIsDigit = false;
            int count = digitStr.length();
            int i = 0;
            while (i < count) {
                if (Character.isDigit(digitStr.charAt(i))) {
                    if (!lastIsDigit) {
                        lastIsDigit = true;
                    } else {
                        ret = true;
                        break;
                    }
                } else {
                    lastIsDigit = false;
                }
                i += 1;
            }
        }
        return ret;
    }

    public static String getUserDataDir() {
        return new StringBuilder(String.valueOf(getDataRootDir())).append(ProviderRegistry.getStatus().getProductPath()).append("/").toString();
    }

    private static String getHiddenPath(String path) {
        return new StringBuilder(String.valueOf(PathHelper.getExternalRootDir())).append(Product.getHideFolderName()).append(path).toString();
    }
}
