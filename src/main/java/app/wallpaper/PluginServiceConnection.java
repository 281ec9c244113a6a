/*
 * Holds the plugin service's event interface after binding. Listeners that arrive before the
 * connection are queued, then run once onServiceConnected supplies the interface.
 */
package app.wallpaper;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selrorix.plugin.card.impl.event.PluginEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PluginServiceConnection implements ServiceConnection {
	/**
	 * Raw list of PluginEventListener waiting for a connection.
	 */
	private final List pendingCallbacks = new ArrayList();
	private PluginEvent event;
	private Logger logger = LoggerFactory.getLogger(PluginServiceConnection.class);
	
	// Queues the listener until the service is bound, otherwise runs it at once
	public final void runWhenConnected(PluginEventListener listener) {
		if (event == null) {
			pendingCallbacks.add(listener);
		} else {
			listener.onEvent(event);
		}
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		event = PluginEvent.Stub.asInterface(service);
		try {
			for (Iterator i = pendingCallbacks.iterator(); i.hasNext();) {
				((PluginEventListener) i.next()).onEvent(event);
			}
			// Cleared only after every listener has run. An exception from one listener skips the
			// rest and leaves them all queued.
			pendingCallbacks.clear();
		} catch (Exception e) {
			logger.warn(e);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		logger.info("onServiceDisconnected");
		// After a disconnect, new listeners are queued until the service connects again.
		event = null;
		
	}
	
}
