/*
 * Declares the card-action module that ProviderRegistry.getCross returns: it builds IAction
 * objects from an IActionMap, sends action maps, and takes event listeners, handlers and action
 * tasks to register.
 */
package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.ActionEventTask;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.component.provider.impl.ActionTask;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

public interface CardActionProvider extends IModuleProvider {

	boolean addEventListener(ActionEventTask task);

	IAction createAction(IActionMap map);

	boolean addHandler(ActionProvider actionProvider);

	void sendAction(IActionMap actionMap);

	void addAction(ActionTask task);

}
