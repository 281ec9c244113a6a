/*
 * Forwards each send_and_load request map to FlashProtocolSender without checking the action name,
 * then returns that same map object as the immediate reply.
 */
package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.FlashProtocolSender;

public final class SendAndLoadActionHandler implements ActionProvider {

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.send_and_load;
    }

    @Override
    public final IAction handleAction(IActionMap actionMap) {
        FlashProtocolSender.getInstance().sendFlashRequest(actionMap);
        return actionMap;
    }

}
