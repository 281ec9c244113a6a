/*
 * Defines the switch push message: category "push", namespace "jabber:iq:push", element
 * "simple:switch" and priority 0. It carries one list labelled "list", which callers reach through
 * getSwitchList.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.ArrayList;
import java.util.List;

public class SwitchPushProtocol extends AbstractSimpleProtocol
{
  @FieldName(name = "list")
  private List switchList = new ArrayList();

  @Override
  public final String getCategory()
  {
    return "push";
  }

  @Override
  public final String getNamespace()
  {
    return "jabber:iq:push";
  }

  @Override
  public final String getElementName()
  {
    return "simple:switch";
  }

  @Override
  public final int getPriority()
  {
    return 0;
  }

  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.simple_switch_protocol;
  }

  /**
   * Returns the field itself, not a copy, so any entries a caller adds or removes change this
   * protocol's list.
   */
  public final List getSwitchList()
  {
    return this.switchList;
  }
}
