/*
 * Delivers network-change notifications on a given Looper. For message 6534 it reads the
 * receiver's current networkType and calls the matching listener method on each registered
 * listener.
 */
package com.fenrovel.component.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class NetworkStateHandler extends Handler {

    final NetworkStateReceiver receiver;

    NetworkStateHandler(NetworkStateReceiver receiver2, Looper looper) {
        super(looper);
        this.receiver = receiver2;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // Any other message is ignored after the base handling.
        if (message.what == 6534) {
            switch (this.receiver.networkType) {
                case -1:
                    // Iterates over a copy, so listeners can be added or removed during the calls.
                    // The type is checked again before each call, so if it changes mid-loop, no
                    // more outdated notifications are delivered.
                    for (NetworkChangeListener onNoNetwork : (NetworkChangeListener[]) this.receiver.listener.toArray(new NetworkChangeListener[0])) {
                        if (this.receiver.networkType != -1) {
                            return;
                        }
                        onNoNetwork.onChangeNoNetwork();
                    }
                    return;
                case 0:
                    for (NetworkChangeListener onGprsChanged : (NetworkChangeListener[]) this.receiver.listener.toArray(new NetworkChangeListener[0])) {
                        if (this.receiver.networkType != 0) {
                            return;
                        }
                        onGprsChanged.onChangeToGprs();
                    }
                    return;
                case 1:
                    for (NetworkChangeListener onWifiChanged : (NetworkChangeListener[]) this.receiver.listener.toArray(new NetworkChangeListener[0])) {
                        if (this.receiver.networkType != 1) {
                            return;
                        }
                        onWifiChanged.onChangeToWifi();
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
