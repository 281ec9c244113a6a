package com.fenrovel.component.provider;

import com.fenrovel.component.provider.impl.ActionEventTask;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.component.provider.impl.ActionTask;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

public interface CardActionProvider extends IModuleProvider {

	boolean handleEvent(ActionEventTask task);

	IAction createAction(IActionMap map);

	boolean handleAction(ActionProvider actionProvider);

	void runActionMap(IActionMap actionMap);

	void executeTask(ActionTask task);

}
