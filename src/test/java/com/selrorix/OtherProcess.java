package com.selrorix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.fenrovel.common.phone.util.BaseStatusProvider;
import com.fenrovel.component.provider.ProviderReceiver;
import com.fenrovel.component.provider.ProviderRegistry;

import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Test glue, no logic of the app's own: one JVM holds one process of the app, so another process
 * (the main_page one, ":main") is played by running the app's code there under that process's
 * name. The module syncs it sends to other processes (action.com.selrorix.provider.sync) are
 * noted, and deliver() hands one to this process as the system does, from that process's pid.
 */
final class OtherProcess {
    private static final String SYNC = "action.com.selrorix.provider.sync";

    private OtherProcess() {
    }

    /** Runs the code as the main_page process; returns the syncs it sent to another process. */
    static List<Intent> runAsMainProcess(Runnable code) {
        final List<Intent> sent = new ArrayList<Intent>();
        BroadcastReceiver noter = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getStringExtra("process") != null) {
                    sent.add(new Intent(intent));
                }
            }
        };
        Context context = ProviderRegistry.getContext();
        context.registerReceiver(noter, new IntentFilter(SYNC));
        Object name = processName(context.getPackageName() + ":main");
        try {
            code.run();
        } finally {
            processName(name);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        context.unregisterReceiver(noter);
        return sent;
    }

    /**
     * The system delivers a sync of the other process to the receiver the registry registered in
     * this one (a ProviderReceiver: Robolectric keeps registrations per test, and the registry
     * registered it once, in the sandbox's first test).
     */
    static void deliver(Intent sync) {
        Intent delivered = new Intent(sync).putExtra("pid", ProviderRegistry.getStatus().getPid() + 1);
        new ProviderReceiver().onReceive(ProviderRegistry.getContext(), delivered);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object processName(Object name) {
        try {
            Field host = BaseStatusProvider.class.getDeclaredField("hostProcessName");
            host.setAccessible(true);
            Object before = host.get(ProviderRegistry.getStatus());
            host.set(ProviderRegistry.getStatus(), name);
            return before;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
