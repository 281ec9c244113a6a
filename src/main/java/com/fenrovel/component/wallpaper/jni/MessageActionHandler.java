/*
 * Serves localization requests. "i18nMessage" looks up the text for the key passed as "format"
 * through MessageResolver, and "i18NLanguage" returns the current language from the status
 * provider. Both replies are string actions; other names get null.
 */
package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.plugin.card.impl.action.IStringAction;

import app.wallpaper.MessageResolver;

public final class MessageActionHandler extends BaseActionHandler {

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.message;
    }

    @Override
    public final IAction handleAction(IActionMap actionMap) {
        IStringAction action = null;
        String actionName = actionMap.getAction();

        if ("i18nMessage".equals(actionName)) {
            // deal i18n property key
            final String key = actionMap.getString("format", null);
            // A missing "format" key passes null to getMessage, and whatever it returns is wrapped
            // without a check.
            final String value = MessageResolver.getMessage(key);
            return ActionCreator.createStringAction(value);
        }

        // The two action names differ in the case of the "N" and are compared exactly, so callers
        // must use this spelling.
        if ("i18NLanguage".equals(actionName)) { 
            action = ActionCreator.createStringAction(ProviderRegistry.getStatus().getLanguage());
            return action;
        }

        return null;
    }

}
