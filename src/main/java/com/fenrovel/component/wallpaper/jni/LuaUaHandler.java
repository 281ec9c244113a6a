/*
 * Logs Lua "ua" actions at debug level with their msg and trace strings; other action names are
 * ignored, and every call returns null.
 */
package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.LoggerFactory;

public final class LuaUaHandler extends BaseActionHandler {
    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.lua_ua;
    }

    @Override
    public final IAction handleAction(IActionMap actionMap) {
        String actionName = actionMap.getAction();
        if ("ua".equals(actionName)) {
            // Both keys default to null, so an absent value appears as null in the log line.
            String msg = actionMap.getString("msg", null);
            String trace = actionMap.getString("trace", null);

            LoggerFactory.getLogger(LuaEditNotifyHandler.class).debug("lua ua:{} {}", msg,
                                                                      trace);
        }
        return null;
    }

}
