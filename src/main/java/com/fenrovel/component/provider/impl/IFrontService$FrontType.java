package com.fenrovel.component.provider.impl;

/**
 * The kinds of front service; reordering them changes each ordinal.
 */
public enum IFrontService$FrontType
{
  server, download, stat
}
