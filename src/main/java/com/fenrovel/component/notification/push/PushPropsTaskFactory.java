/*
 * Rebuilds a PushPropsSelrorixTask from the bundle written by its getTaskData. A null bundle
 * yields null instead of a task, and missing keys read as false and 0.
 */
package com.fenrovel.component.notification.push;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class PushPropsTaskFactory extends AbstractEmptyCallback {
    @Override
    public final ISelrorixTask createTask(Bundle bundle) {
        if (bundle != null) {
            return new FlashPropsController.PushPropsSelrorixTask(bundle.getBoolean("isPopNotification"), bundle.getLong("delay"));
        }
        return null;
    }
}
