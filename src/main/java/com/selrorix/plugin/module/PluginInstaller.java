/*
 * Ways to load a plugin package: from a PackageInfo, from a directory path, from the default
 * source or from an archive, plus a check for an apk in a directory. initPlugin uses the last
 * four.
 */
package com.selrorix.plugin.module;

import android.content.Context;
import android.content.pm.PackageInfo;

public interface PluginInstaller {

    void loadFromPackage(Context context, PackageInfo packageInfo, String packagePath, String loadPath);

    void loadFromPath(Context context, String path, boolean enableCheck);

    void loadDefault(Context context, boolean enableCheck);

    void loadFromArchive(PackageInfo packageInfo, boolean enableCheck);

    boolean isApkPresent(String path, String sign);
}
