/*
 * Rebuilds a CheckOpenApkTask from the bundle written by its getTaskData, using the same keys
 * "delay", "id", "package_name" and "fromAction". A null bundle yields null; absent keys give a
 * delay of 0 and null strings.
 */
package com.selrorix.receiver;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class CheckOpenApkTaskCreator extends AbstractEmptyCallback {
    @Override
    public final ISelrorixTask createTask(Bundle taskData) {
        ISelrorixTask task = null;
        if (taskData != null) {
            long delay = taskData.getLong("delay");
            String id = taskData.getString("id");
            String packageName = taskData.getString("package_name");
            String fromAction = taskData.getString("fromAction");
            task = new CheckOpenApkTask(delay, id, packageName, fromAction);
        }
        return task;
    }
}
