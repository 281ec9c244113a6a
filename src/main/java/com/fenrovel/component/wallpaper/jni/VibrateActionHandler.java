/*
 * Vibrates the device for engine requests, honoring the user's vibrate preference and a
 * per-request duration. The Vibrator service is fetched once in the constructor, so
 * ProviderRegistry must already hold a context when this handler is built. The reply is a true
 * boolean action, except when Product.oppo or Product.oppo_new_frame is enabled. In that case the
 * call unlocks the lockscreen task helper with "home" and returns null.
 */
package com.fenrovel.component.wallpaper.jni;

import android.content.Context;
import android.os.Vibrator;

import com.fenrovel.component.perference.UserSettingPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.util.function.Product;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class VibrateActionHandler implements ActionProvider {
    private static Logger log = LoggerFactory.getLogger(VibrateActionHandler.class);
    private Vibrator vibrator = null;

    public VibrateActionHandler() {
        vibrator = (Vibrator) ProviderRegistry.getContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.viberate;
    }

    @Override
    public final IAction handleAction(IActionMap actionMap) {
        // Without a vibrator service, nothing vibrates but the caller still gets true.
        if (vibrator == null) {
            LoggerFactory.getLogger(getClass()).info("vibrator is null");
            return ActionCreator.createBooleanAction(true);
        }
        if (Product.oppo.isEnable() || Product.oppo_new_frame.isEnable()) {
            ProviderRegistry.getLockscreen().getTaskHelper().unlock("home");

            log.error("oppoUnlockHander == null");
            return null;
        } else {
            if (UserSettingPreferences.getInstance().isVibrateEnabled()) {
                // The duration is passed to Vibrator.vibrate in milliseconds and defaults to 100
                // when the map has no "duration".
                int vibrateDuration = actionMap.getInt("duration", 100);
                // Exceptions from vibrate are logged and swallowed, and the reply stays true.
                try {
                    vibrator.vibrate(vibrateDuration);
                } catch (Exception e) {
                    LoggerFactory.getLogger(VibrateActionHandler.class).error("vibrate error");
                }
            } else {
                // With the user setting off, nothing vibrates and the reply is still true.
                LoggerFactory.getLogger(getClass()).info("vibrator is off");
            }
        }
        return ActionCreator.createBooleanAction(true);
    }

}
