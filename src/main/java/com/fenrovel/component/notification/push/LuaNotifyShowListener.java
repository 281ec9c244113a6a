/*
 * Listens for the lua_notify_show cross event and pushes flash props at once when the action is
 * onShow and a render engine is current.
 */
package com.fenrovel.component.notification.push;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActionEventTask;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.IActionMap;

final class LuaNotifyShowListener implements ActionEventTask {
    final NotificationPushProvider owner;

    LuaNotifyShowListener(NotificationPushProvider owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.lua_notify_show;
    }

    @Override
    public final void onNotifyAction(IActionMap actionMap) {
        // hasEngine is true only while the render engine provider reports a current engine. Other
        // actions, or a missing engine, produce nothing beyond the debug log.
        boolean hasEngine = false;
        if(ProviderRegistry.getRenderEngine().getCurrentEngine() != null) {
            hasEngine = true;
        }

        this.owner.logger.debug("notifyJava action={} engine={}", actionMap.getAction(), Boolean.valueOf(hasEngine));
        if("onShow".equals(actionMap.getAction()) && (hasEngine)) {
            FlashPropsController.getInstance();
            FlashPropsController.pushPropsNow(ProviderRegistry.getContext(), 5000L);
        }
    }
}
