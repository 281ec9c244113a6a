/*
 * Rebuilds a JumpBrowserScheme.JumpBrowserTask from a Bundle's "url" and "id" strings. With a null
 * bundle it returns null, and missing keys become null fields.
 */
package com.fenrovel.component.notification.provider.scheme;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class JumpBrowserTaskFactory extends AbstractEmptyCallback {

    @Override
    public final ISelrorixTask createTask(Bundle bundle) {
        ISelrorixTask result = null;
        if (bundle != null) {
            String url = bundle.getString("url");
            String id = bundle.getString("id");
            result = new JumpBrowserScheme.JumpBrowserTask(url, id);
        }
        return result;
    }
}
