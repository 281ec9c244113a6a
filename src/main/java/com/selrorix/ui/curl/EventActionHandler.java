/*
 * Handles the touch_function event. handleAction parses the action text and switches the lock
 * screen's touch frame on or off with an optional number. It always returns null.
 */
package com.selrorix.ui.curl;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class EventActionHandler implements ActionProvider {
    private Logger logger;

    public EventActionHandler() {
        super();
        this.logger = LoggerFactory.getLogger(EventActionHandler.class);
    }

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.touch_function;
    }

    @Override
    public final IAction handleAction(IActionMap map) {
        this.logger.info("[callJava] action");
        // The event name is mapped through valueOfDefault, and any event other than touch_function
        // is ignored.
        switch(EnumUtil.Event.valueOfDefault(map.getEvent())) {
            case touch_function: {
                int value = 0;
                // action is "open,<value>" or "close,<value>"
                String[] parts = map.getAction().split(",");
                if(parts.length > 1) {
                    // 0 is passed as the fallback when the number is missing or unparsable. For
                    // example, "open,3" calls changeTouchStatus(true, 3), "close" calls it with
                    // (false, 0), and "toggle,1" does nothing.
                    value = StringUtils.parseIntOr(parts[1], value);
                }

                if("open".equals(parts[0])) {
                    ProviderRegistry.getLockscreen().getTouchFrameOrDefault().changeTouchStatus(true, value);
                    break;
                }

                if("close".equals(parts[0])) {
                    ProviderRegistry.getLockscreen().getTouchFrameOrDefault().changeTouchStatus(false, value);
                    break;
                }

                break;
            }
            default:
                break;
        }

        return null;
    }
}
