/*
 * Returns an array of EnumUtil.Event, where EventProvider returns a single one.
 */
package com.fenrovel.component.provider.impl;

import com.fenrovel.planting.utils.EnumUtil;

public abstract interface EventListProvider
{
  public abstract EnumUtil.Event[] getEvents();
}
