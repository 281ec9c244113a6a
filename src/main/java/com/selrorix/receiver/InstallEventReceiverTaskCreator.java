/*
 * Rebuilds an InstallEventReceiverTask from the bundle its getTaskData produces, reading the keys
 * "dataString", "action" and "component". A null bundle gives null. A missing key gives a null
 * field, and a null action makes run treat the task as an unrecognised action and end the process.
 */
package com.selrorix.receiver;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class InstallEventReceiverTaskCreator extends AbstractEmptyCallback {
    @Override
    public final ISelrorixTask createTask(Bundle taskData) {
        ISelrorixTask task = null;
        if (taskData != null) {
            String dataString = taskData.getString("dataString");
            String action = taskData.getString("action");
            String component = taskData.getString("component");
            task = new InstallEventReceiverHandler.InstallEventReceiverTask(dataString, action, component);
        }
        return task;
    }
}
