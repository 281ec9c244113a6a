/*
 * Declares the card-plugin module returned by ProviderRegistry.getPlugin. It covers card readiness
 * per wallpaper, event and card lookup, the current and extension plugins, the plugin map, APK
 * install and update downloads.
 */
package com.fenrovel.component.provider;

import com.fenrovel.common.data.simple.local.PluginData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.data.simple.util.OrderedMap;
import com.fenrovel.component.provider.impl.CardPlugin;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IEvent;

public interface CardProvider extends IModuleProvider {
	boolean checkCardReady(WallpaperSource wallpaper);

	IEvent getEvent(String eventName);

	CardPlugin getCurrentPlugin();

	CardPlugin getExtPlugin();

	String getPluginPackage(String name);

	boolean hasEngine();

	ICard getCard();

	boolean existCard(PluginData plugin);

	/**
	 * Looks a card up by app and name, unlike getCard, which takes no key.
	 */
	ICard selectCard(String app, String name);

	void waitForSync();

	OrderedMap getPlugins();

	void installApk(String apkFile);

	void downloadUpdates(WallpaperSource wallpaper, DownloadListener listener);
}
