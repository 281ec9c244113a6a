/*
 * Default ActionProvider base: handleAction ignores the map and returns null, and subclasses must
 * supply getEvent.
 */
package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.component.provider.impl.ActionProvider;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

public abstract class  BaseActionHandler implements ActionProvider {

    @Override
    public IAction handleAction(IActionMap actionMap) {
        return null;
    }

}
