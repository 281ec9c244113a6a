package com.selrorix.lockscreen.receiver;

import android.os.Bundle;

import com.fenrovel.component.provider.impl.ISelrorixTask;
import com.fenrovel.component.provider.impl.SelrorixTaskFactory;

/**
 * Rebuilds the boot task when the task service runs it.
 */
public class BootReceiverTaskCreator implements SelrorixTaskFactory {

    @Override
    public final ISelrorixTask createTask(Bundle bundle) {
        return new BootReceiverHandler.BootReceiverTask();
    }
}
