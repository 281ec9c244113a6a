/*
 * Turns an IActionMap into an IAction; this one method is the whole interface, and it extends
 * nothing.
 */
package com.fenrovel.component.provider.impl;

import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

public abstract interface ActionFactory
{
  public abstract IAction createAction(IActionMap paramIActionMap);
}
