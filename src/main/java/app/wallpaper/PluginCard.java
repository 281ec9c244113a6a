/*
 * Exposes a plugin, known by its package name, intent action and version, through a lazily created
 * IEvent. The event's callPlugin binds to the plugin's service and forwards the action to it. Each
 * reply goes to the caller's callback, and then a task posted to the main thread with a 1000 delay
 * releases the binding. Summary, card and context are null here.
 */
package app.wallpaper;

import android.content.Context;
import android.content.Intent;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IEvent;
import com.selrorix.plugin.card.impl.IEventCallback;
import com.selrorix.plugin.card.impl.IPlugin;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.event.PluginEvent;
import com.selrorix.plugin.card.impl.event.PluginEventCallback;

public class PluginCard extends AbstractPlugin {
	private final String name ;
	private final int version;
	final String action;
	private IEvent event;
	Logger logger = LoggerFactory.getLogger(PluginCard.class);
	public PluginCard(String name, String action, int version) {
		super();
		this.name = name;this.action = action;
		this.version = version;
	}

	@Override
	public final String getSummary() {
		return null;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final ICard getCard() {
		return null;
	}

	@Override
	public synchronized final IEvent getEvent() {
		if(event==null){
			logger.info("create event");
			event = new IEvent() {
				// Shared by every callPlugin call on this event. It is created on the first call
				// and set back to null by the delayed unbind, so the next call binds again.
				PluginServiceConnection connection ;
				
				@Override
				public final String[] getLibrarys() {
					return null;
				}
				
				@Override
				public final void callPlugin(final IAction action,
						final IEventCallback callback) {
					// Runs once the service interface is available. It sends the action through
					// that interface, with a stub that receives the plugin's reply.
					PluginEventListener listener = new PluginEventListener() {
						
						@Override
						public final void onEvent(PluginEvent event) {
							try {
								event.callPlugin(action, new PluginEventCallback.Stub() {

									@Override
									public final void pluginCall(IAction action) {
										callback.pluginCall(action);
										// Release the service binding shortly after the plugin has answered
										Runnable task = new Runnable() {
											
											@Override
											public final void run() {
												// The null check stops a second delayed task, from
												// an earlier reply, from unbinding again.
												if (connection!=null) {
													ProviderRegistry.getContext().unbindService(connection);
													connection = null;
													logger.info("disconnectService");
												}
											}
										};
										ThreadHelper.getInstance().postDelayedMain(task, 1000);										
									}
								});
							} catch (Exception e) {
								logger.warn(e);
							}
						}
					};
					if (null == connection) {
						connection = new PluginServiceConnection();
						// PluginCard.this.action is the intent action given to the constructor,
						// not the IAction argument. Setting the package limits the intent to the
						// plugin named by getName.
						Intent intent = new Intent(PluginCard.this.action);
						intent.setPackage(getName());
						ProviderRegistry.getContext().bindService(intent, connection,
								Context.BIND_AUTO_CREATE);
					}
					// If the service is not connected yet, the listener waits in the connection's
					// queue.
					connection.runWhenConnected(listener);
				}
				
				@Override
				public final void onCreate(IPlugin plugin) {
				}
				
				@Override
				public final int version() {
					// Reports interface version 1, whatever the plugin's version field holds.
					return 1;
				}
			};
		}
		return event;
	}

	@Override
	public final int getVersion() {
		return version;
	}

	@Override
	public Context getContext() {
		return null;
	}
}
