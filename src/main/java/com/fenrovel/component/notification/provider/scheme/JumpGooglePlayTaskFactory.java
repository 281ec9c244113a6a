/*
 * Rebuilds a JumpGooglePlayScheme.JumpGooglePlayTask from the "pkgName" and "id" strings its
 * getTaskData wrote. A null bundle returns null instead of a task.
 */
package com.fenrovel.component.notification.provider.scheme;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class JumpGooglePlayTaskFactory extends AbstractEmptyCallback {

    @Override
    public final ISelrorixTask createTask(Bundle bundle) {
        ISelrorixTask result = null;
        if (bundle != null) {
            String pkgName = bundle.getString("pkgName");
            String id = bundle.getString("id");
            result = new JumpGooglePlayScheme.JumpGooglePlayTask(pkgName, id);
        }
        return result;
    }
}
