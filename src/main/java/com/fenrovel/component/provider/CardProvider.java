package com.fenrovel.component.provider;

import com.fenrovel.common.data.simple.local.PluginData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.data.simple.util.OrderedMap;
import com.fenrovel.component.provider.impl.CardPlugin;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IEvent;

public interface CardProvider extends IModuleProvider {
	boolean checkWallpaper(WallpaperSource wallpaper);

	IEvent getEvent(String eventName);

	CardPlugin getCardPlugin();

	CardPlugin getPlugin();

	String getPluginPackage(String name);

	boolean hasEngine();

	void removeCard(String cardId);

	ICard getCard();

	boolean checkPlugin(PluginData plugin);

	ICard selectCard(String app, String name);

	void reloadPlugins();

	OrderedMap getCardMap();

	void installWallpaper(WallpaperSource wallpaper, DownloadListener listener);
}
