/*
 * Reads lock-screen state from the platform. isKeyguardLocked asks a KeyguardManager directly,
 * then tries reflection, and throws only after both fail. isSecure calls the internal
 * LockPatternUtils class by reflection, and any failure becomes a logged warning and false. The
 * two methods share no state.
 */
package com.fenrovel.planting.utils;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;

import com.selrorix.plugin.module.tools.FenrovelException;

import app.wallpaper.LoggerFactory;

public final class LockScreenUtils {
    public LockScreenUtils() {
        super();
    }

    /**
     * Calls the API directly first. If that throws, for example on an older platform, it tries
     * reflection, and it throws FenrovelException only when both fail.
     */
    @SuppressLint(value={"NewApi"}) public static boolean isKeyguardLocked(KeyguardManager keyguardManager) throws FenrovelException {
        boolean isKeyguardLocked;
        try {
            isKeyguardLocked = keyguardManager.isKeyguardLocked();
        }
        catch(Throwable unused_ex) {
            try {
                isKeyguardLocked = ((Boolean)keyguardManager.getClass().getMethod("isKeyguardLocked").invoke(((Object)keyguardManager))).booleanValue();
            }
            catch(Throwable unused_ex2) {
                LoggerFactory.getLogger("SystemLevelApiUtil").error("isKeyguardLocked");
                throw new FenrovelException(FenrovelException.EXCEPTION_TYPE.error, "isKeyguardLocked not found in KeyguardManager.");
            }
        }

        return isKeyguardLocked;
    }

    /**
     * Builds a LockPatternUtils with the given Context and returns its isSecure result. A missing
     * class, constructor or method, or any other Exception, is logged and gives false, which is
     * the same value an unsecured device gives.
     */
    public static boolean isSecure(Context context) {
        try {
            Class LockPatternUtils = Class.forName("com.android.internal.widget.LockPatternUtils");
            Object lp = LockPatternUtils.getConstructor(Context.class).newInstance(context);
            return ((Boolean)LockPatternUtils.getMethod("isSecure").invoke(lp)).booleanValue();
        }
        catch(Exception e) {
            LoggerFactory.getLogger("SystemLevelApiUtil").warn(((Throwable)e));
            return false;
        }
    }
}
