/*
 * Declares the notification module that ProviderRegistry.getNotification returns. It handles
 * notification clicks and action maps, and tracks wallpaper updates. It also hands out push
 * controllers by PushContentType and content loaders for recommendations and the panel, and lists
 * panel notifications.
 */
package com.fenrovel.component.provider;

import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.component.provider.abs.AbstractPushController;
import com.fenrovel.component.provider.abs.AbstractPushController.PushContentType;
import com.fenrovel.component.provider.impl.ContentLoader;
import com.selrorix.plugin.card.impl.action.IActionMap;

import java.util.List;

public interface PushProvider extends IModuleProvider{

	void handleClick(NotificationData model);

	IActionMap handleAction(IActionMap actionMap);

	void wallpaperUpdate(String wallpaperId);

	AbstractPushController getController(PushContentType contentType);

	ContentLoader getRecommendProvider();

	void registerWallpaperUpdate();

	ContentLoader getPanelProvider();

	List getPanelNotifications();

	void sendUaWhenRegister();
}
