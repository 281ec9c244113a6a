/*
 * Ignores its Bundle and returns a new WallpaperRecommendedSelrorixTask on each call.
 * NotificationPushProvider.onCreate registers it only in the main_page process.
 */
package com.fenrovel.component.notification.push;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class WallpaperRecommendedSelrorixTaskFactory extends AbstractEmptyCallback {
    public WallpaperRecommendedSelrorixTaskFactory() {
    }

    @Override
    public final ISelrorixTask createTask(Bundle bundle) {
        return new WallpaperRecommendedController.WallpaperRecommendedSelrorixTask();
    }
}
