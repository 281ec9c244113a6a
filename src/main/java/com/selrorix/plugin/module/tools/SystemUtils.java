/*
 * Answers two device questions: which of three native ABI names to use, from the Build fields, and
 * whether the active live wallpaper is this app's own wallpaper service.
 */
package com.selrorix.plugin.module.tools;

import android.annotation.SuppressLint;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;

import com.selrorix.plugin.module.PluginManager;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class SystemUtils {

    private static Logger logger = LoggerFactory.getLogger(SystemUtils.class);

    /**
     * 1. 全面获取可用的cpu指令集
     * 2. 释义
     * ①“x86”,“armeabi-v7a”,“armeabi”
     * 
     * @return "x86","armeabi-v7a","armeabi"
     */
    @SuppressLint("DefaultLocale")
    public static final String getCpuAbi() {
        String abi = Build.CPU_ABI;
        String abi2 = Build.CPU_ABI2;

        // A null or empty primary ABI is treated as "armeabi" before matching.
        if ((abi == null) || abi.isEmpty()) {
            abi = "armeabi";
        }

        // 如果是"x86" "armeabi-v7a" 或者 "armeabi",则直接返回,依次处理
        if ("x86".equalsIgnoreCase(abi)) {
            return "x86";
        } else if ("armeabi-v7a".equalsIgnoreCase(abi) || "armeabi-v7a".equalsIgnoreCase(abi2)) {
            return "armeabi-v7a";
        }

        // Both branches return "armeabi", so any ABI not matched above, such as "mips", ends up as
        // "armeabi".
        if ("armeabi".equalsIgnoreCase(abi) || "armeabi".equalsIgnoreCase(abi2)) {
            return "armeabi";
        } else {
            return "armeabi";
        }
    }

    /**
     * 查看自己是否为当前壁纸
     * 
     * @param context 任意上下文
     * @return boolean 当前壁纸是否为本应用的壁纸服务
     */
    public static boolean isCurrentWallpaper(Context context) {
        if (null == context)
            return false;
        WallpaperManager wm = WallpaperManager.getInstance(context);

        // 1.Returns information about the currently selected wallpaper service.
        WallpaperInfo info = wm.getWallpaperInfo();
        // getWallpaperInfo returns null when a static image is set rather than a live wallpaper
        // service, which counts as not current.
        if (null == info) {
            return false;
        }

        // 获取当前壁纸设定的包名
        String currentPackage = info.getPackageName();
        logger.debug("current wallpaper is :" + currentPackage);

        // 比较当前上下文包名 和 模块中定义的壁纸服务名
        String myPackage = context.getPackageName();
        // Both the package and the service class name must match; the service name is compared
        // with the wallpaper module's getWallpaperName, so that name must be the full service
        // class name.
        return myPackage.equals(currentPackage)
                && info.getServiceName().equals(PluginManager.getWallpaperModule().getWallpaperName());
    }
}
