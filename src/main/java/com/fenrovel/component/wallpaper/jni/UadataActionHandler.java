/*
 * Claims the uadata event so its requests have a handler, but handleAction ignores the map and
 * always returns null.
 */
package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

public final class UadataActionHandler extends BaseActionHandler {

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.uadata;
    }

    @Override
    public final IAction handleAction(IActionMap actionMap) {
        return null;
    }

}
