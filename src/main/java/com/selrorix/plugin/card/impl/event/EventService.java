/*
 * Bound Android service that exposes a PluginEvent binder and forwards each remote callPlugin to
 * the IEvent registered through setEvent. Both static fields are shared by every instance, so
 * registration has to happen before clients call; until then, calls are dropped without any reply.
 */
package com.selrorix.plugin.card.impl.event;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selrorix.plugin.card.impl.IEvent;
import com.selrorix.plugin.card.impl.IEventCallback;
import com.selrorix.plugin.card.impl.IPlugin;
import com.selrorix.plugin.card.impl.action.IAction;

public class EventService extends Service {
    static IEvent event;

    private static IPlugin plugin;

    private PluginEvent.Stub binder = new PluginEvent.Stub() {

        @Override
        public void callPlugin(IAction action, IBinder callback) {
            if (event != null) {
                // Wraps the client's callback binder so that results can travel back across
                // processes.
                final PluginEventCallback eventCallback = (PluginEventCallback.Stub.asInterface(callback));
                event.callPlugin(action, new IEventCallback() {
                    @Override
                    public void pluginCall(IAction action) {
                        // Failures of the remote call are caught here, so they do not propagate
                        // into the plugin's callPlugin code.
                        try {
                            if (eventCallback != null) {
                                eventCallback.pluginCall(action);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    @Deprecated
    public static IPlugin getPlugin() {
        return plugin;
    }

    public static void setEvent(IEvent event) {
        EventService.event = event;
    }

    @Deprecated
    public static void setPlugin(IPlugin plugin) {
        EventService.plugin = plugin;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same binder instance.
        return binder;
    }

}
