/*
 * Rebuilds an InstallApkInAssetsScheme.InstallApkInAssetsTask from a Bundle's "apkFileName" and
 * "id" entries, returning null when no bundle is given.
 */
package com.fenrovel.component.notification.provider.scheme;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class InstallApkInAssetsTaskFactory extends AbstractEmptyCallback {

    @Override
    public final ISelrorixTask createTask(Bundle bundle) {
        ISelrorixTask result = null;
        if (bundle != null) {
            // Absent keys give null, but an entry holding a non-String value makes the cast throw
            // ClassCastException.
            String apkFileName = (String) bundle.get("apkFileName");
            String id = (String) bundle.get("id");
            result = new InstallApkInAssetsScheme.InstallApkInAssetsTask(apkFileName, id);
        }
        return result;
    }
}
