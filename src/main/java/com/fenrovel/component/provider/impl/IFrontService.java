/*
 * Returns a String array of addresses; FrontType lists server, download and stat.
 */
package com.fenrovel.component.provider.impl;

public abstract interface IFrontService
{
  public abstract String[] getServerAddresses();

    public enum FrontType
    {
      server, download, stat
    }
}
