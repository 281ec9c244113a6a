/*
 * An EventProvider whose one added method takes an IActionMap and returns an IAction, where
 * ActionEventTask's onNotifyAction returns void.
 */
package com.fenrovel.component.provider.impl;

import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

public abstract interface ActionProvider
  extends EventProvider
{
  public abstract IAction handleAction(IActionMap paramIActionMap);
}
