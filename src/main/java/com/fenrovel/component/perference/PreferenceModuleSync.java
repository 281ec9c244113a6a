/*
 * Connects the preference stores to module messaging: sendPreferenceSync announces a changed store
 * by name with the sync_process method, and receiveSyncModule takes the name from the extra
 * argument and hands it to SelrorixPreferences.removeInstance.
 */
package com.fenrovel.component.perference;

import android.content.Intent;

import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.PreferenceProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;

public final class PreferenceModuleSync extends AbstractModuleProvider implements
		PreferenceProvider {

    // Drops the cached preference instance after another process changed it
    @Override
    public final void receiveSyncModule(Intent intent, String method, String extra) {
        SelrorixPreferences.removeInstance(extra);
    }

    @Override
    public final IModuleProvider.MODULE_NAME moduleName() {
        // Reports itself as the preference module.
        return IModuleProvider.MODULE_NAME.preference;
    }

    @Override
    public final void sendPreferenceSync(String preferenceName) {
        // An empty Intent is used because the store name travels as the extra argument.
        sendSyncModule(new Intent(), IModuleProvider.MODULE_METHOD.sync_process, preferenceName);
    }
}
