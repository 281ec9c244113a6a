/*
 * Plugin activity handler that can also claim intents it knows how to show, and reset its own
 * state.
 */
package app.wallpaper;

import android.content.Intent;

import com.fenrovel.component.provider.tools.PluginActivityHandler;

public abstract class FragmentHandler extends PluginActivityHandler {
	public abstract boolean handleIntent(Intent intent);

	public abstract void reset();
}
