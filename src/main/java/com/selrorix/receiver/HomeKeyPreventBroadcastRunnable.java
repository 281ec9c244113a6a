/*
 * Runnable that sends one prepared broadcast with the given context when it runs.
 * InstallEventReceiverTask posts it with a one-second delay after starting the home-key activity.
 */
package com.selrorix.receiver;

import android.content.Context;
import android.content.Intent;

final class HomeKeyPreventBroadcastRunnable implements Runnable {
    final InstallEventReceiverHandler.InstallEventReceiverTask task;
    private final Context context;
    private final Intent intent;

    HomeKeyPreventBroadcastRunnable(InstallEventReceiverHandler.InstallEventReceiverTask task, Context context, Intent intent) {
        super();
        this.task = task;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        this.context.sendBroadcast(this.intent);
    }
}
