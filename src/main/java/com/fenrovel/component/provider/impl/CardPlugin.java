/*
 * An IPlugin that also exposes an ICard, an IEvent, a String name and two int values, type and
 * version, all through getters taking no arguments.
 */
package com.fenrovel.component.provider.impl;

import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IEvent;
import com.selrorix.plugin.card.impl.IPlugin;

public abstract interface CardPlugin
  extends IPlugin
{
  public abstract ICard getCard();

  public abstract IEvent getEvent();

  public abstract String getName();

  public abstract int getType();

  public abstract int getVersion();
}
