/*
 * Reports whether a package is installed by asking the package manager for its info; any
 * exception, including the not-found case, yields false.
 */
package com.fenrovel.planting.utils;

import android.content.Context;

public final class PackageUtils {
    public static boolean isPackageInstalled(final Context context, final String packageName) {
        boolean installed = false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            installed = true;
        } catch (final Exception ignored) {
        }
        return installed;
    }
}
