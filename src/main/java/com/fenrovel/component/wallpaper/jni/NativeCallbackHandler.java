package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * Takes the callbacks of the engine's web views; the app only logs them and answers nothing.
 */
public final class NativeCallbackHandler extends BaseActionHandler {
    private static Logger log = LoggerFactory.getLogger(NativeCallbackHandler.class);

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.webview_function;
    }

    @Override
    public final IAction handleAction(IActionMap actionMap) {
        log.debug("[{}] [{}]", actionMap.getEvent(), actionMap.getAction());
        return null;
    }
}
