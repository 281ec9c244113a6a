package com.fenrovel.component.notification.controller;

import android.content.Context;

import com.fenrovel.component.provider.Providers;

final class NotificationController$1 implements Runnable {
    final NotificationController controller;
     
    NotificationController$1(NotificationController controller) {
        this.controller = controller;
    }
     
    @Override
    public final void run() {
        Context context = Providers.getContext();
        if (this.controller.popFilter.canPop(context)) {
            Providers.getTaskService().submit(context, new NotificationController.NotificationTask());
            NotificationController.log.info("[NotificationController] SelrorixExecutorService has send");
        }
    }
}
