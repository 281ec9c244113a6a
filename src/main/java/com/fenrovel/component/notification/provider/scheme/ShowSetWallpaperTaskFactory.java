/*
 * Recreates a SetWallpaperByPhoneScheme.ShowSetWallpaper task. The bundle is ignored and may be
 * null, since that task stores no data.
 */
package com.fenrovel.component.notification.provider.scheme;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class ShowSetWallpaperTaskFactory extends AbstractEmptyCallback {

    @Override
    public final ISelrorixTask createTask(Bundle bundle) {
        return new SetWallpaperByPhoneScheme.ShowSetWallpaper();
    }
}
