/*
 * Presents a card implementation that ships inside the host application as a plugin. It uses the
 * host context and APK path and a fixed version of 20, so putPlugin replaces it with any loaded
 * package of the same name and a higher version.
 */
package app.wallpaper;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IEvent;

final class DefaultCardPlugin extends AbstractPlugin {
	final CardPluginProvider owner;
	private final String pluginName;
	private final ICard card;

	DefaultCardPlugin(CardPluginProvider provider, String name, ICard cardImpl) {
		this.owner = provider;
		this.pluginName = name;
		this.card = cardImpl;
	}

	@Override
	public final String getSourceDir() {
		return ProviderRegistry.getContext().getApplicationInfo().sourceDir;
	}

	@Override
	public final String getName() {
		return pluginName;
	}

	@Override
	public final ICard getCard() {
		// Runs onCreate on the same card instance on every call, including calls made through
		// getEvent.
		card.onCreate(this);
		return card;
	}

	@Override
	public final IEvent getEvent() {
		return getCard();
	}

	@Override
	public final int getVersion() {
		return 20;
	}

	@Override
	public final Context getContext() {
		return ProviderRegistry.getContext();
	}
}
