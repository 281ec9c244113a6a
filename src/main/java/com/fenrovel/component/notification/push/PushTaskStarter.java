/*
 * Registers the get_push_message, ua_time_send and plugin_update timed tasks.
 * NotificationPushProvider.onCreate hands it to ThreadHelper after initializing those tasks.
 */
package com.fenrovel.component.notification.push;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.EnumUtil;

final class PushTaskStarter implements Runnable {
    final NotificationPushProvider owner;

    PushTaskStarter(NotificationPushProvider owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        ProviderRegistry.getTimingNetwork().regTask(EnumUtil.TaskName.get_push_message);
        ProviderRegistry.getTimingNetwork().regTask(EnumUtil.TaskName.ua_time_send);
        ProviderRegistry.getTimingNetwork().regTask(EnumUtil.TaskName.plugin_update);
    }
}
