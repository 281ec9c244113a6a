/*
 * Handles the open_edittext event by firing an implicit intent with the default category, carrying
 * the action's default_content string (empty when absent). The action map is always returned
 * unchanged.
 */
package com.fenrovel.component.wallpaper.jni;

import android.app.Activity;
import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

public final class EditTextHandler implements ActionProvider {

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.open_edittext;
    }

    @Override
    public final IAction handleAction(IActionMap action) {
        Intent intent = new Intent("android.intent.action.editactivity");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("default_content", action.getString("default_content", ""));
        // When a current activity exists the intent starts from it. Otherwise it starts from the
        // application, and Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started
        // from a non-activity context.
        Activity topActivity = ProviderRegistry.getSuicideManager().getCurrentActivity();
        if (topActivity != null) {
            IntentHelper.startActivity(topActivity, intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IntentHelper.startAppActivity(intent);
        }
        return action;
    }

}
