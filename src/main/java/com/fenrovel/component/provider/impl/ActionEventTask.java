/*
 * An EventProvider that is also handed an IActionMap through onNotifyAction, returning nothing.
 */
package com.fenrovel.component.provider.impl;

import com.selrorix.plugin.card.impl.action.IActionMap;

public abstract interface ActionEventTask
  extends EventProvider
{
  public abstract void onNotifyAction(IActionMap paramIActionMap);
}
