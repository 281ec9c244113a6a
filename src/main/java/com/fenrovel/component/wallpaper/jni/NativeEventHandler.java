package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Takes the engine's own function calls; the app only logs them and answers nothing.
 */
public final class NativeEventHandler extends BaseActionHandler {
    private static Logger log = LoggerFactory.getLogger(NativeEventHandler.class);

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.engine_function;
    }

    @Override
    public final IAction handleAction(IActionMap actionMap) {
        log.debug("[{}] [{}]", actionMap.getEvent(), actionMap.getAction());
        return null;
    }
}
