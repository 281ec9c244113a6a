/*
 * Module that backs a service: its creation, destruction, bound intents and the binder it returns.
 */
package com.selrorix.plugin.module;

import android.content.Intent;
import android.os.IBinder;

public interface TaskServiceModule extends Module {

    IBinder getBinder();

    void onCreateService();

    void onDestroyService();

    void onBindIntent(Intent intent);
}
