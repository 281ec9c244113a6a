/*
 * An EventProvider that exposes an IActionMap through a getter taking no arguments.
 */
package com.fenrovel.component.provider.impl;

import com.selrorix.plugin.card.impl.action.IActionMap;

public abstract interface ActionTask
  extends EventProvider
{
  public abstract IActionMap getActionMap();
}
