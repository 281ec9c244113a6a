/*
 * Reacts to telephony call-state changes for an IsolateProvider. When a call rings it sets the
 * provider's show flag and removes the curl page, and when the line returns to idle it clears the
 * flag; other states change nothing.
 */
package com.selrorix.lockscreen.curl.isolate;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {

    final IsolateProvider provider;

    CallStateListener(IsolateProvider isolateProvider) {
        super();
        provider = isolateProvider;
    }

    @Override
    public final void onCallStateChanged(int i, String phoneNumber) {
        switch (i) {
            case TelephonyManager.CALL_STATE_RINGING:
                provider.log.debug("spotify coming");
                // With the flag set, the curl controller's onShow callback skips showing the page
                // while the phone rings.
                provider.setShowFlag(true);
                provider.hideCurlView();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                provider.log.debug("spotify  hang up");
                provider.setShowFlag(false);
                break;

        }
        super.onCallStateChanged(i, phoneNumber);
    }
}
