package com.fenrovel.component.provider.impl;

/**
 * Supplies the server addresses this service is configured to use.
 */
public abstract interface IFrontService
{
  /**
   * Returns an array, so callers must handle zero, one or many addresses.
   */
  public abstract String[] getServerAddresses();
}
