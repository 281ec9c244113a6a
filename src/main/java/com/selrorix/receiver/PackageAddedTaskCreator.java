/*
 * Rebuilds a PackageAddedTask from the "pkgName" key written by PackageAddedTask.getTaskData. A
 * null bundle yields null, and a missing key yields a null name.
 */
package com.selrorix.receiver;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class PackageAddedTaskCreator extends AbstractEmptyCallback {
    @Override
    public final ISelrorixTask createTask(Bundle taskData) {
        ISelrorixTask task = null;
        if (taskData != null) {
            String pkgName = taskData.getString("pkgName");
            task = new PackageAddedTask(pkgName);
        }
        return task;
    }
}
