/*
 * Receives the plugin's event interface once the service connection has it.
 */
package app.wallpaper;

import com.selrorix.plugin.card.impl.event.PluginEvent;

interface PluginEventListener {
	void onEvent(PluginEvent event);
}
