/*
 * Receiver base that builds a fresh IntentLauncher on each broadcast and hands it the context and
 * intent; a null launcher means the broadcast is ignored.
 */
package com.selrorix.plugin.module;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;

import app.wallpaper.IntentLauncher;

public abstract class ModuleBroadcastReceiver extends SelrorixBroadcastReceiver {
    private IntentLauncher delegate;

    public abstract IntentLauncher createDelegate();

    @Override
    public final void onReceiveIntent(Context context, Intent intent) {
        // Created per broadcast, replacing any launcher kept from an earlier one.
        delegate = createDelegate();
        if (delegate != null) {
            delegate.launch(context, intent);
        }
    }
}
