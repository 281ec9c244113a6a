/*
 * Handles general device actions for the base event by matching the action name and returning a
 * result action or null. It wakes the screen, reports resource version, orientation and battery
 * level, goes to the home screen, shows toasts and resolves document paths. All of these work
 * through the context and providers held in ProviderRegistry. "doNotices" and unknown names do
 * nothing and return null.
 */
package com.fenrovel.component.wallpaper.jni;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.LoggerFactory;

public final class SystemActionHandler extends BaseActionHandler {

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.base;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final IAction handleAction(IActionMap actionMap) {
        String actionName = actionMap.getAction();

        if ("letLightOn".equals(actionName)) {
            PowerManager pm = (PowerManager) ProviderRegistry.getContext().getSystemService(Context.POWER_SERVICE);
            // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is
            // taken; this deprecated flag is why the method suppresses deprecation warnings.
            WakeLock mScreenLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                                                  | PowerManager.ACQUIRE_CAUSES_WAKEUP, "SimpleTimer");
            mScreenLock.acquire(4 * 1000L);
            // The timed acquire would cap the hold at 4000 ms, but release follows at once, so the
            // lock is held only momentarily.
            mScreenLock.release();
            return null;
        }

        if ("isDependenceResourceVersion".equals(actionName)) {
            // True when getIndependentVersion() is positive; zero or a negative value gives false.
            return ActionCreator.createBooleanAction(ProviderRegistry.getStatus().getIndependentVersion() > 0);
        }

        // For example, 1080 wide by 2340 high gives 1, while a square display gives 0 because
        // equal sides do not count as taller.
        if ("currentOrientation".equals(actionName)) {
            // 1 when the screen is taller than wide, 0 otherwise
            return ActionCreator.createIntegerAction(ProviderRegistry.getContext().getResources().getDisplayMetrics().heightPixels
                                                     <= ProviderRegistry.getContext().getResources().getDisplayMetrics().widthPixels ? 0
                                                     : 1);
        }

        if ("doNotices".equals(actionName)) {
            return null;
        }

        if ("currentBatteryLevel".equals(actionName)) {
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Passing a null receiver with ACTION_BATTERY_CHANGED registers nothing and only
            // returns the last sticky battery broadcast.
            Intent batteryIntent = ProviderRegistry.getContext().registerReceiver(null, ifilter);
            // EXTRA_LEVEL is returned raw, not scaled by EXTRA_SCALE, and is -1 when the intent
            // lacks it.
            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            return ActionCreator.createIntegerAction(level);
        }

        if ("clickHomeButton".equals(actionName)) {
            ContextUtil.goToHomeScreen(ProviderRegistry.getContext());
            return null;
        }

        if ("showToast".equals(actionName)) {
            String text = actionMap.getString("text", null);
            // Keys map as read here: "style" becomes the duration, "time" the built-in icon id and
            // "title" the icon data string. Both ints default to 0 and both strings to null.
            int duration = actionMap.getInt("style", 0);
            int builtinIconId = actionMap.getInt("time", 0);
            String iconByteArrays = actionMap.getString("title", null);

            ProviderRegistry.getWallpaper().showToast(text, duration, builtinIconId, iconByteArrays);
            return null;
        }

        if ("getPath".equals(actionName)) {
            String path = actionMap.getString("key", null);
            String type = actionMap.getString("type", null);
            // The map's "key" value is the lookup input, and the resolved document path is what
            // gets returned; "type" is only logged.
            String key = ProviderRegistry.getDocument().getDocumentPath(path);
            LoggerFactory.getLogger(getClass()).debug("getPath key:{} type:{} path:{}", path, type, key);

            return ActionCreator.createStringAction(key);
        }

        return null;
    }
}
