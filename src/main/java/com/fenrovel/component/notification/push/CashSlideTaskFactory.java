/*
 * Rebuilds a CashSlideSelrorixTask for the task service and ignores the bundle, because that task
 * stores no data.
 */
package com.fenrovel.component.notification.push;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class CashSlideTaskFactory extends AbstractEmptyCallback {
    @Override
    public final ISelrorixTask createTask(Bundle bundle) {
        return new CashSlideController.CashSlideSelrorixTask();
    }
}
