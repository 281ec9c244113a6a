/*
 * Turns the system keyguard off and back on through one KeyguardLock that all methods share and
 * that initKeyguard creates on first use. Disabling and re-enabling are skipped in the main_page
 * process, and disabling is refused while the lock screen is secure. reenableKeyguard does nothing
 * until the lock exists, and isKeyguardLocked also sets up the shared manager and lock.
 */
package com.fenrovel.planting.utils;

import android.app.KeyguardManager;
import android.content.Context;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.component.provider.IStatusProvider.PROCESS_TYPE;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.plugin.module.tools.FenrovelException;

public class KeyguardUtil {

    private static Logger logger = LoggerFactory.getLogger(KeyguardUtil.class);
    private static KeyguardManager keyguardManager = null;
    /**
     * Held statically so that the lock which disabled the keyguard is the same one later
     * re-enabled.
     */
    private static KeyguardManager.KeyguardLock keyguardLock = null;

    public static synchronized void reenableKeyguard() {

        if (ProviderRegistry.getStatus().getProcessType() != PROCESS_TYPE.main_page) {
            if (keyguardLock != null) {

                logger.info("reenable Keyguard kl {}", keyguardLock);
                keyguardLock.reenableKeyguard();
            }
        }
    }

    public static synchronized void disableKeyguard(Context context) {

        if (ProviderRegistry.getStatus().getProcessType() != PROCESS_TYPE.main_page) {
            if (LockScreenUtils.isSecure(context)) {
                logger.info("isSystemKeyguardSecure, so can not disable Keyguard.");
            } else {
                initKeyguard(context);
                logger.info("disable Keyguard km {} kl {}", keyguardManager, keyguardLock);
                keyguardLock.reenableKeyguard();
                keyguardLock.disableKeyguard();
            }
        }
    }

    public static boolean isKeyguardLocked(Context context) {
        boolean keyguardLocked = false;
        initKeyguard(context);
        try {
            // If LockScreenUtils throws, the exception is logged and the keyguard is reported as
            // unlocked.
            keyguardLocked = LockScreenUtils.isKeyguardLocked(keyguardManager);
        } catch (FenrovelException e) {
            logger.warn("", e);
        }
        return keyguardLocked;
    }

    /**
     * Synchronized on the class, like the two public toggles, so concurrent callers create the
     * manager and lock only once.
     */
    private static synchronized void initKeyguard(Context context) {

        if (keyguardManager == null) {
            keyguardManager = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE));
            logger.debug("we had to get the KM.");
        }

        if (keyguardLock == null) {
            keyguardLock = keyguardManager.newKeyguardLock("SelrorixLocker");
        }
    }

}
