/*
 * Reacts to screen and locker broadcasts for the lock screen. On screen off it opens the lock
 * screen if no phone call is active, on screen on it records that in the lock screen preferences,
 * and on the telecom disable broadcast it refreshes the module status and stops a service. After
 * handling any received intent, unless an oppo product flag is on, it turns the render engine's
 * sound on or off from the play-sound preference and a quiet-time window. onStart and onStop share
 * the registered flag, so registering and unregistering happen in matching pairs.
 */
package com.selrorix.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;

import com.fenrovel.component.perference.LockscreenPreference;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;
import com.fenrovel.util.function.Product;

import java.util.Date;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class LockScreenEventListener extends SelrorixBroadcastReceiver implements
        LockScreenListener {

    private static Logger log = LoggerFactory
            .getLogger(LockScreenEventListener.class);
    /**
     * Keeps repeated onStart calls from registering twice and keeps onStop from unregistering a
     * receiver that is not registered, which Android rejects with an IllegalArgumentException.
     */
    private boolean registered = false;
    private MediaPlayer mediaPlayer = null;

    @Override
    public final void onStart(Context context) {
        log.debug("[LockScreenEventListener] [start] " + registered);
        // This part runs on every onStart, even when already registered, so the announcement
        // broadcast and the service start can repeat.
        if (Product.telecom.isEnable()) {
            Intent intent = new Intent();
            intent.setAction("ki.tp.action.broadcast.LOCKSERVICE");
            intent.putExtra("packageName", context.getPackageName());
            IntentHelper.sendBroadcastUnchecked(intent);

            Intent lock = new Intent();
            lock.setAction("com.tele.lockscreenservice.open");
            IntentHelper.startServiceUnchecked(lock);
        }
        if (!registered) {
            log.debug("[disable keyguard]");
            IntentFilter screen_off_filter = new IntentFilter();
            screen_off_filter.addAction(Intent.ACTION_SCREEN_OFF);
            screen_off_filter.addAction(Intent.ACTION_SCREEN_ON);
            screen_off_filter.addAction(Intent.ACTION_USER_PRESENT);
            // only telecom need it send broadcast for disable lockscreen
            if (Product.telecom.isEnable()) {
                screen_off_filter.addAction("telecom.mdesk.LOCKER_DISABLED");
            }

            // The receiver stays registered on the passed context until onStop, so onStop should
            // get the same context.
            context.registerReceiver(this, screen_off_filter);
            registered = true;
            log.debug("[LockScreenEventListener] [register]");
        }
    }

    @Override
    public final void onReceiveIntent(Context context, Intent intent) {
        String intent_action = intent.getAction();
        log.debug("[LockScreenEventListener] [receive event] [{}]",
                intent_action);

        if (Intent.ACTION_SCREEN_OFF.equals(intent_action)) {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                log.debug("[notifyLockScreen] [true] [reload] state:{}",
                        tm.getCallState());
            }
            // A null TelephonyManager counts as idle, so devices without telephony still lock; the
            // lock screen is skipped while the call screen shows or a call rings or is off hook.
            if (!ContextUtil.isPhoneCallShowing(ProviderRegistry.getContext())
                    && (tm == null
                    || tm.getCallState() == TelephonyManager.CALL_STATE_IDLE)) {
                // A failure to open is only logged, so the sound logic below still runs for this
                // intent.
                try {
                    log.debug("[keylocker] [start]");
                    ProviderRegistry.getLockscreen().openLockScreen(null, false);
                } catch (Exception e) {
                    log.error("", e);
                }
            }

        } else if (Intent.ACTION_SCREEN_ON.equals(intent_action)) {
            LockscreenPreference.getInstance().markScreenOn();
        } else if ("telecom.mdesk.LOCKER_DISABLED".equals(intent.getAction())) {
            log.debug("telecom to finish lockscreen");
            ProviderRegistry.getLockscreen().refreshModuleStatus(false);
            Intent stopSelf = new Intent();
            stopSelf.setAction("com.mylockscreenservice.stopself");
            stopSelf.setPackage(context.getPackageName());
            context.stopService(stopSelf);
            // Sets the result only if the broadcast was sent as an ordered broadcast.
            setResultCode(Activity.RESULT_OK);
        }
        // Runs for every received action, including USER_PRESENT, which has no branch of its own
        // above.
        if (!Product.oppo.isEnable() && !Product.oppo_new_frame.isEnable()) {
            log.debug("Lockscreen not oppo?");

            // 判断是否开启声音
            if (LockscreenPreference.getInstance().isPlaySound()) {
                boolean isPlay;
                // 午间免打扰
                if (!LockscreenPreference.getInstance().isMidnightNoBother()) {
                    isPlay = true;
                } else {

                    int offHour = LockscreenPreference.getInstance()
                            .getMidnightNoBotherDisableHour();
                    int offMinute = LockscreenPreference.getInstance()
                            .getMidnightNoBotherDisableMinute();
                    int onHour = LockscreenPreference.getInstance()
                            .getMidnightNoBotherEnableHour();
                    int onMinute = LockscreenPreference.getInstance()
                            .getMidnightNoBotherEnableMinute();
                    Date date = new Date();
                    // Hour and minute come from the device's local time zone.
                    int curHour = date.getHours();
                    int curMinute = date.getMinutes();

                    // The enable time starts the quiet period and the disable time ends it; here
                    // it wraps past midnight. With enable 22:30 and disable 7:15: 23:10 is silent,
                    // 12:00 plays, 22:10 plays since 10 < 30, 7:20 plays since 20 > 15, and 7:10
                    // is silent.
                    if (onHour > offHour) {

                        if (curHour > onHour || curHour < offHour) {
                            isPlay = false;
                        } else if (curHour < onHour && curHour > offHour) {
                            isPlay = true;
                        } else if (curHour == onHour) {
                            isPlay = curMinute < onMinute;
                        } else if (curHour == offHour && curMinute > offMinute) {
                            isPlay = true;
                        } else {
                            isPlay = false;
                        }

                    } else if (onHour < offHour
                            && (curHour <= onHour || curHour >= offHour)) {

                        if (curHour < onHour || curHour > offHour) {
                            isPlay = true;
                        } else if (curHour == onHour) {
                            isPlay = curMinute < onMinute;
                        } else if (curHour == offHour && curMinute > offMinute) {
                            isPlay = true;
                        } else {
                            isPlay = false;
                        }
                    } else {
                        isPlay = false;
                    }

                }
                // The sound setting is reapplied after every received broadcast, so preference
                // changes take effect on the next screen event.
                if (isPlay) {
                    ProviderRegistry.getRenderEngine().enableSound(true);
                } else {
                    ProviderRegistry.getRenderEngine().enableSound(false);
                }
            } else {
                ProviderRegistry.getRenderEngine().enableSound(false);
            }
        } else {
            ProviderRegistry.getLockscreen().getToolsHelper();
            log.error("oppoUnlockHander == null");
        }

    }

    @Override
    public final void onStop(Context context) {
        log.debug("[LockScreenEventListener] [stop]");
        // Unregistering first lets a later onStart register again cleanly.
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
            log.debug("[LockScreenEventListener] [unregister]");
        }

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
