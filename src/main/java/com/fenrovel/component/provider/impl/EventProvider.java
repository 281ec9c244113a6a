/*
 * Names one EnumUtil.Event; ActionEventTask, ActionProvider and ActionTask all extend it.
 */
package com.fenrovel.component.provider.impl;

import com.fenrovel.planting.utils.EnumUtil;

public abstract interface EventProvider
{
  public abstract EnumUtil.Event getEvent();
}
