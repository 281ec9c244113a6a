/*
 * Turns a Lua "stat" action into a usage-tracking record. The ua_action, id and value strings go
 * into an IUaMap, which UaTracker logs under the ua_event name. The reply is always null.
 */
package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

public final class LuaStatHandler extends BaseActionHandler {
    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.lua_stat;
    }

    @Override
    public final IAction handleAction(IActionMap actionMap) {
        String actionName = actionMap.getAction();
        if ("stat".equals(actionName)) {
            // Each key defaults to "", so an absent field is sent as an empty string rather than
            // left out of the record.
            String ua_action = actionMap.getString("ua_action", "");
            String id = actionMap.getString("id", "");
            String value = actionMap.getString("value", "");
            IUaMap uaMap = UaTracker.creatUaMap().append("ua_action", ua_action).append("id", id).append("value",value);
            
            String ua_event = actionMap.getString("ua_event", "");
            UaTracker.log(ua_event, uaMap);
        }
        return null;
    }

}
