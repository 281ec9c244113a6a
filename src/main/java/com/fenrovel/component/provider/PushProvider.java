package com.fenrovel.component.provider;

import com.fenrovel.common.data.simple.local.Notification2;
import com.fenrovel.component.provider.abs.AbstractPushController;
import com.fenrovel.component.provider.abs.AbstractPushController.PushContentType;
import com.fenrovel.component.provider.impl.ContentLoader;
import com.selrorix.plugin.card.impl.action.IActionMap;

import java.util.List;

public interface PushProvider extends IModuleProvider{

	void addNotification(Notification2 model);

	IActionMap processActionMap(IActionMap actionMap);

	void cancelNotification(String category);

	AbstractPushController getController(PushContentType contentType);

	ContentLoader getContentLoader();

	void clearCache();

	ContentLoader getCachedLoader();

	List getPendingList();

	void flush();
}
