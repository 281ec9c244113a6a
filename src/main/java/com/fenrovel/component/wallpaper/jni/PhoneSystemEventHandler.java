package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Takes the phone system events the engine reports; the app only logs them and answers nothing.
 */
public final class PhoneSystemEventHandler extends BaseActionHandler {
    private static Logger log = LoggerFactory.getLogger(PhoneSystemEventHandler.class);

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.phone_system_event;
    }

    @Override
    public final IAction handleAction(IActionMap actionMap) {
        log.debug("[{}] [{}]", actionMap.getEvent(), actionMap.getAction());
        return null;
    }
}
