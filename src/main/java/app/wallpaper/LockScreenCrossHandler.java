package app.wallpaper;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

/**
 * Answers the wallpaper process's "check" of lua_notify_show in the lock screen process: whether
 * the lock screen shows now.
 */
public class LockScreenCrossHandler implements ActionProvider {

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.lua_notify_show;
    }

    @Override
    public final IAction handleAction(IActionMap actionMap) {
        if (!"check".equals(actionMap.getAction())) {
            return null;
        }
        Boolean showing = ProviderRegistry.getLockscreen().getLockState();
        IActionMap result = ActionCreator.createActionMap();
        result.setEvent(actionMap.getEvent());
        result.setAction(actionMap.getAction());
        result.put("com.selrorix.lockscreen.check.show",
                ActionCreator.createBooleanAction(showing != null && showing.booleanValue()));
        return result;
    }
}
