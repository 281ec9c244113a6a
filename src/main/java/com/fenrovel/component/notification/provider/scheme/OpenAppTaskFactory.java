/*
 * Restores an OpenAppScheme.OpenAppTask from a Bundle's "pkName" and "id" strings, the keys that
 * getTaskData writes. A null bundle returns null, and missing keys give null fields.
 */
package com.fenrovel.component.notification.provider.scheme;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class OpenAppTaskFactory extends AbstractEmptyCallback {

    @Override
    public final ISelrorixTask createTask(Bundle bundle) {
        ISelrorixTask result = null;
        if (bundle != null) {
            String pkName = bundle.getString("pkName");
            String id = bundle.getString("id");
            result = new OpenAppScheme.OpenAppTask(pkName, id);
        }
        return result;
    }
}
