package com.fenrovel.component.notification.controller;

import android.os.Bundle;

import com.fenrovel.component.provider.abs.AbstractEmptyCallback;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public final class NotificationTaskFactory extends AbstractEmptyCallback {
    @Override
    public final ISelrorixTask createTask(Bundle taskData) {
        return new NotificationController.NotificationTask();
    }
}
