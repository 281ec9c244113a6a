/*
 * Handles update events and always returns the request map itself as the reply. For "get" it
 * rewrites that map into an "update_res" answer carrying a "jump" flag. For "do_update" it opens
 * an activity in this app, and other names return the map untouched.
 */
package com.fenrovel.component.wallpaper.jni;

import android.content.Intent;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.util.function.Product;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

public final class UpdateActionHandler implements ActionProvider {
    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.update;
    }

    @Override
    public final IAction handleAction(IActionMap actionMap) {
        String name = actionMap.getAction();

        if ("get".equals(name)) {
            actionMap.setAction("update_res");
            // "jump" is stored as the string action "1" when Product.pet is enabled and "0"
            // otherwise.
            if (Product.pet.isEnable()) {
                actionMap.put("jump", ActionCreator.createStringAction("1"));
            } else {
                actionMap.put("jump", ActionCreator.createStringAction("0"));
            }

        } else if ("do_update".equals(name)) {

            Intent handintent = new Intent("action.com.selrorix.handpetactivity.OPEN");
            // setPackage keeps the intent inside this app's own package, and
            // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an Activity.
            handintent.setPackage(ProviderRegistry.getContext().getPackageName());
            handintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            handintent.putExtra("uikey", "from_desk_icon");
            IntentHelper.startAppActivity(handintent);

        }
        return actionMap;
    }

}
