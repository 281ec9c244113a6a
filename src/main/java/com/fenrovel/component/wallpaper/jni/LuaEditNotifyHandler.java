/*
 * Handles edit notifications from Lua: an "onShow" action only writes a debug log line, and every
 * action, known or not, gets a null reply.
 */
package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.LoggerFactory;

class LuaEditNotifyHandler extends BaseActionHandler {
    /**
     * The private constructor stops code outside this class from creating instances.
     */
    private LuaEditNotifyHandler() {}

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.lua_notify_edit;
    }

    @Override
    public final IAction handleAction(IActionMap actionMap) {
        String actionName = actionMap.getAction();
        if ("onShow".equals(actionName)) {
            LoggerFactory.getLogger(LuaEditNotifyHandler.class).debug("lua call java onshow");
        }
        return null;
    }

}
