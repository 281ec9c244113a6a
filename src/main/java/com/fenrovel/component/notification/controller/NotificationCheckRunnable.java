package com.fenrovel.component.notification.controller;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;

final class NotificationCheckRunnable implements Runnable {
    final NotificationController controller;
     
    NotificationCheckRunnable(NotificationController controller) {
        this.controller = controller;
    }
     
    @Override
    public final void run() {
        Context context = ProviderRegistry.getContext();
        if (this.controller.popFilter.isTimeReady(context)) {
            ProviderRegistry.getTaskService().startTask(context, new NotificationController.NotificationTask());
            NotificationController.log.info("[NotificationController] SelrorixExecutorService has send");
        }
    }
}
