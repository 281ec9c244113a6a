/*
 * Forwards system-dialog-closing broadcasts whose reason is homekey to the owner's
 * HomeKeyListener. Other actions, other reasons, a missing reason or an unset listener lead to no
 * call.
 */
package com.selrorix.lockscreen;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.planting.utils.SelrorixBroadcastReceiver;

final class SystemDialogReceiver extends SelrorixBroadcastReceiver {
    final SystemDialogWatcher owner;

    SystemDialogReceiver(SystemDialogWatcher activity) {
        owner = activity;
    }

    @Override
    public final void onReceiveIntent(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");
            // The listener is read from the owner when each broadcast arrives, so it always
            // reflects the latest setListener value.
            if (reason != null && owner.listener != null) {
                if (reason.equals("homekey")) {
                    owner.listener.onHomePressed();
                } else if (reason.equals("recentapps")) {
                    HomeKeyListener listener = owner.listener;
                }
            }
        }
    }
}
